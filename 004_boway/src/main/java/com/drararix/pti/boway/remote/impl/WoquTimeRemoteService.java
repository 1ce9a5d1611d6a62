/*
 * Forwards externally sourced clock records for one company id to the sign-in API's import
 * endpoint in a single request. The clock type applies to the whole batch, and the Response is
 * reduced to true on success or false on failure.
 */
package com.drararix.pti.boway.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.boway.remote.IWoquTimeRemote;
import com.drararix.time.device.api.SignInApi;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquTimeRemoteService")
public class WoquTimeRemoteService implements IWoquTimeRemote {

    /**
     * Sign-in API client; its thirdImport call is the only remote call made here.
     */
    @Autowired
    private SignInApi signInApi;

    /**
     * Records are passed through unchanged and unchecked, so an empty or null list is sent as it
     * is. On failure the message from the response is logged and false is returned, so callers see
     * only a Boolean, never the reason.
     */
    @Override
    public Boolean thirdImport(Long cid, List<RecordImportDto> records, AttendClockTypeEnum clockType) {
        RecordImportRequest recordImportRequest=new RecordImportRequest();
        recordImportRequest.setCid(cid);
        recordImportRequest.setRecords(records);
        recordImportRequest.setClockType(clockType);
        log.info("WoquTimeRemoteService.thirdImport----> {}"+JsonUtil.toJson(recordImportRequest));
        Response<Boolean> response= signInApi.thirdImport(recordImportRequest);
        if(response.isSuccess()){
            log.error("WoquTimeRemoteService_thirdImport:success");
            return true;
        }else {
            log.error("WoquTimeRemoteService_thirdImport:调用接口失败，失败原因："+response.getMsg());
            return false;
        }
    }
}
