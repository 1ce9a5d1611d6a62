// Stand-in for the maker's remote service behind com.drararix.time.device.api.SignInApi: in-memory implementation, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.dto.sign.AttendanceMsgDto;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Records imports and clock-ins only in the in-memory TimeDeviceStore instead of sending them to
 * the remote time service; the bid it returns is a random UUID with its dashes removed.
 */
@Service
public class LocalSignInApi implements SignInApi {

    @Autowired
    private TimeDeviceStore store;

    @Override
    public Response<Boolean> thirdImport(RecordImportRequest request) {
        if (request.getRecords() == null || request.getRecords().isEmpty()) {
            return Response.error("records are empty");
        }
        for (RecordImportDto r : request.getRecords()) {
            if (r.getEid() == null || r.getSignTime() == null) {
                return Response.error("eid and signTime are required");
            }
        }
        String type = request.getClockType() == null ? null : request.getClockType().getValue();
        for (RecordImportDto r : request.getRecords()) {
            AttendanceMsgDto record = store.addSignIn(r.getCid() == null ? request.getCid() : r.getCid(), r.getEid(), r.getSignTime(), type);
            record.setOuterId(r.getOuterId());
            record.setOuterSource(r.getOuterSource());
            record.setDevNo(r.getDeviceSN());
            record.setDataExt(r.getDataExt());
        }
        return Response.success(true);
    }

    @Override
    public Response<String> simpleSignin(SimpleSignInRequest request) {
        if (request.getCid() == null || request.getEid() == null || request.getSignInTime() == null) {
            return Response.error("cid, eid and signInTime are required");
        }
        return Response.success(store.addSignIn(request.getCid(), request.getEid(), request.getSignInTime(), request.getSignInType()).getBid());
    }
}
