/*
 * Forwards DingTalk attendance punches to the internal sign-in service. signin handles a single
 * punch. It resolves the DingTalk corp through ICompany, maps the DingTalk user to an internal
 * employee with LinkEmpService, and submits a "third_import" sign-in at the check time.
 * signinddtowq copies a batch of records into a RecordImportRequest tagged
 * AttendClockTypeEnum.DING_TALK and hands it to SigninFacade. postForEntity sends such a request
 * over HTTP with RestTemplate instead.
 */
package com.drararix.pti.dingding.sync.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.signin.SigninFacade;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninDTO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.signin.IWqSignin;
import com.drararix.pti.util.LocalDateTimeUtils;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class DingSignin2Wq implements IWqSignin {

    private static final Logger log = LoggerFactory.getLogger(DingSignin2Wq.class);

    @Resource
    private SigninFacade signinFacade;

    @Resource
    private LinkEmpService linkEmpService;

    @Resource
    private ICompany company;

    @Resource
    private RestTemplate restTemplate;

    @Override
    public Response<Boolean> signin(OtherSigninDTO otherSigninDTO) {
        String corpId = otherSigninDTO.getCorpId();
        String userId = otherSigninDTO.getUserId();
        // The DingTalk corp id resolves to the internal company, whose cid scopes the employee
        // lookup below.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(corpId);

        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), userId);
        // An unmapped user returns success(false) rather than an error. This lets callers tell "no
        // linked employee" apart from a failed sign-in.
        if (linkEmpDO == null) {
            log.error("no emp for corpId:{},userId:{}", corpId, userId);
            return Response.success(false);
        }

        SimpleSignInRequest simpleSignInRequest = new SimpleSignInRequest();
        // cid and eid are taken from the employee link record, not from the incoming DTO.
        simpleSignInRequest.setCid(linkEmpDO.getCid());
        simpleSignInRequest.setEid(linkEmpDO.getEid());
        simpleSignInRequest.setSignInType("third_import");
        // The DingTalk check time is a timestamp that LocalDateTimeUtils converts into the
        // request's date-time.
        simpleSignInRequest.setSignInTime(LocalDateTimeUtils.getDateTimeOfTimestamp(otherSigninDTO.getCheckTime()));
        Response<String> response = signinFacade.signin(simpleSignInRequest);

        if (response.isSuccess()) {
            return Response.success(true);
        }
        // A failed sign-in passes on the facade's own code and message.
        return Response.error(response.getCode(), response.getMsg());
    }

    @Override
    public Response<Boolean> signinddtowq(List<OtherSigninRecordDTO> otherSigninRecordDTO) throws Exception {

        //收到钉钉数据之后第一步：转成对应的人事的数据
        RecordImportRequest recordImportRequest = new RecordImportRequest();
        recordImportRequest.setClockType(AttendClockTypeEnum.DING_TALK);
        List<RecordImportDto> recordImportDtoList = new ArrayList<>();
        // A null list returns a generic error. An empty list still goes through and submits a
        // request with no records.
        if(otherSigninRecordDTO !=null){
            for (OtherSigninRecordDTO signinRecordDTO:otherSigninRecordDTO){
                // Each record is copied field by field. cid and eid come straight from the record,
                // so unlike signin no employee mapping happens here.
                RecordImportDto recordImportDto = new RecordImportDto();
                recordImportDto.setCid(signinRecordDTO.getCid());
                recordImportDto.setEid(signinRecordDTO.getEid());
                recordImportDto.setOuterId(signinRecordDTO.getOuterId());
                recordImportDto.setOuterSource(signinRecordDTO.getOuterSource());
                recordImportDto.setSignTime(signinRecordDTO.getSignTime());
                recordImportDto.setDeviceName(signinRecordDTO.getDeviceName());
                recordImportDto.setDeviceSN(signinRecordDTO.getDeviceSN());

                recordImportDtoList.add(recordImportDto);
            }

            // Only the record count is logged, at error level.
            log.error("DingSignin2Wq---signinddtowq--recordImportRequest.size:" + JSONObject.toJSONString(recordImportDtoList.size()));

            recordImportRequest.setRecords(recordImportDtoList);

            return signinFacade.signinddtowq(recordImportRequest);//第二步：向人事推数据
        }
        return Response.error();

    }

    /**
     * Posts the request as JSON with fixed headers and wraps the reply body in a success Response.
     * RestTemplate's default error handler throws on 4xx/5xx replies, so only other statuses reach
     * the wrapper. The body may be null.
     */
    public Response<Boolean> postForEntity(RecordImportRequest request) {
            String url = "https://api.example/forward_webfront/api/time-device/device/record/thirdImport";

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            headers.put("Cookie","<COOKIE_PLACEHOLDER>");
            HttpHeaders requestHeaders = new HttpHeaders();
            if (MapUtils.isNotEmpty(headers)) {
                for (Map.Entry<String, String> item : headers.entrySet()) {
                    requestHeaders.add(item.getKey(), item.getValue());
                }
            }
            HttpEntity<RecordImportRequest> requestEntity = new HttpEntity<>(request, requestHeaders);
            // exchange deserializes the reply body as a Boolean.
            ResponseEntity<Boolean> exchange = restTemplate.exchange(url, HttpMethod.POST, requestEntity, Boolean.class);
            log.info("====== 同步示例打卡接口返回：{}, ======", JSON.toJSONString(exchange));
            return Response.success(exchange.getBody());

    }
}
