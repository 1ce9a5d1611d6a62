/*
 * Adapts clock-in requests to the time-device service through ICallWqClockIn: signIn forwards a
 * single sign-in, and thirdImport forwards a batch of externally sourced attendance records. Both
 * methods map request DTO fields onto the remote request. When the call fails they return
 * Response.error with the remote code and msg. Otherwise they unwrap the data with the inherited
 * handleResult and wrap a response DTO in Response.success.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.callapi.ICallWqClockIn;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.facade.IWqClockIn;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqSignInDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqThirdImportDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqThirdImportRecordDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.clockin.WqSignInRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.clockin.WqThirdImportRespDTO;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WqClockInBaseServiceImpl extends WqBaseResponseHandle implements IWqClockIn {
    @Autowired
    private ICallWqClockIn iCallWqClockIn;

    /**
     * Copies cid, eid, signInType and signInTime into the remote request without checking them.
     * The response flag is set to true whenever the remote call succeeds; the String that
     * handleResult extracts does not affect the response.
     */
    @Override
    public Response<WqSignInRespDTO> signIn(WqSignInDTO req) {
        //定义返回DTO
        WqSignInRespDTO resp = new WqSignInRespDTO();

        SimpleSignInRequest simpleSignInRequest = new SimpleSignInRequest();
        simpleSignInRequest.setCid(req.getCid());
        simpleSignInRequest.setEid(req.getEid());
        simpleSignInRequest.setSignInType(req.getSignInType());
        simpleSignInRequest.setSignInTime(req.getSignInTime());
        Response<String> response = iCallWqClockIn.simpleSignin(simpleSignInRequest);
        //检查系统级别错误
        if (!response.isSuccess()){
            // A remote failure is passed back as an error Response rather than thrown, keeping the
            // remote code and msg.
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        String result = handleResult(response);

        resp.setFlag(true);
        return Response.success(resp);
    }

    @Override
    public Response<WqThirdImportRespDTO> thirdImport(WqThirdImportDTO req) {
        //定义返回DTO
        WqThirdImportRespDTO resp = new WqThirdImportRespDTO();

        // cid is checked first because it is copied onto the request and onto every record. An
        // empty or null import list is rejected next, so the remote import only runs with at least
        // one record.
        if (Objects.isNull(req.getCid())){
            throw new BizException("cid为空");
        }
        RecordImportRequest recordImportRequest = new RecordImportRequest();
        recordImportRequest.setCid(req.getCid());
        recordImportRequest.setClockType(req.getClockTypeEnum());

        List<WqThirdImportRecordDTO> list = req.getImportList();
        if (Argument.isEmpty(list)){
            throw new BizException("导入的第三方考勤数据为空");
        }
        // Each item becomes one RecordImportDto that carries the request-level cid, not a per-item
        // one; the collected list keeps the input order.
        List<RecordImportDto> records = list.stream().map(item -> {
            RecordImportDto dto = new RecordImportDto();
            dto.setCid(req.getCid());
            dto.setEid(item.getEid());
            dto.setOuterId(item.getOuterId());
            dto.setOuterSource(item.getOuterSource());
            dto.setSignTime(item.getSignTime());
            dto.setDataExt(item.getDataExt());
            return dto;
        }).collect(Collectors.toList());

        recordImportRequest.setRecords(records);
        Response<Boolean> response = iCallWqClockIn.thirdImport(recordImportRequest);

        //检查系统级别错误
        if (!response.isSuccess()){
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        Boolean result = handleResult(response);

        // Unlike signIn, the flag here is the Boolean returned by the remote import.
        resp.setFlag(result);
        return Response.success(resp);
    }
}
