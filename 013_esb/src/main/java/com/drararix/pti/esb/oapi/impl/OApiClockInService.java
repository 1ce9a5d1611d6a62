/*
 * Posts sign-in requests to a remote open API. Each method builds the URL from an OapiReqUrlEnum
 * constant through generateUrl, logs the corp id, URL and fastjson-serialized request, posts the
 * request with esbHttpUtils, and hands the ResponseEntity to dealResult with the same constant.
 * Both methods use SIGNIN_THIRD_IMPORT. simpleSignin returns dealResult's Response unchanged,
 * while thirdImport keeps only its data, converted to Boolean.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiClockInService extends OApiBaseService {
    private final static Logger log = LoggerFactory.getLogger(OApiClockInService.class);

    /**
     * 简单无限制print
     */
    public Response<String> simpleSignin(SimpleSignInRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.SIGNIN_THIRD_IMPORT);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        return dealResult(OapiReqUrlEnum.SIGNIN_THIRD_IMPORT, resp);
    }

    public Response<Boolean> thirdImport(RecordImportRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.SIGNIN_THIRD_IMPORT);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.SIGNIN_THIRD_IMPORT, resp);
        Object obj = result.getData();
        // The data is written back to JSON and re-read as Boolean, so whatever form the parsed
        // body holds for it is turned into a Boolean; the anonymous TypeReference subclass carries
        // the target type at runtime.
        Boolean dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Boolean>() {
        });
        return Response.success(dto);
    }
}
