/*
 * Maps the check-in, check-in record and support endpoints declared by the implemented interfaces
 * onto their services. Each call passes the request straight through and returns the service's
 * Response unchanged. Only the support call reshapes its input: the request is copied into a
 * SupportAttendanceGroupBO and handed to the attendance group facade, and success is returned
 * unless that call throws.
 */
package com.drararix.pti.dingding.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.attendance.SupportApi;
import com.drararix.pti.dingding.biz.bo.SupportAttendanceGroupBO;
import com.drararix.pti.dingding.biz.facade.attendancegroup.IAttendancegroupSyncFacade;
import com.drararix.pti.dingding.biz.facade.signin.SigninCallBackFacade;
import com.drararix.pti.dingding.biz.facade.wanquan.AsyncSignInService;
import com.drararix.pti.dingding.domain.request.attendance.SupportMoniMqRequest;
import com.drararix.pti.dingding.domain.request.checkin.CheckInRecordSyncRequest;
import com.drararix.pti.dingding.sync.SyncCheckinRecordApi;
import com.drararix.pti.dingding.sync.SyncSigninApi;
import com.drararix.pti.dingding.sync.interfaces.signin.ICorpSignin;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Check-in and attendance APIs: resend pending check-ins, pull DingTalk records, support moves.
 */
@RestController
public class AttendanceController implements SyncSigninApi, SyncCheckinRecordApi, SupportApi {

    @Resource
    private AsyncSignInService asyncSignInService;
    @Resource
    private ICorpSignin iCorpSignin;
    @Resource
    private SigninCallBackFacade signinCallBackFacade;
    @Resource
    private IAttendancegroupSyncFacade attendancegroupSyncFacade;

    @Override
    public Response<?> syncSigninDone(Long dcid) {
        return asyncSignInService.signinDone(dcid);
    }

    @Override
    public Response<?> syncSignin(@RequestParam String json) {
        // The json parameter is marked @RequestParam, so Spring rejects a request without it
        // before this runs; the raw string goes to wanQuanSignIn unparsed.
        return iCorpSignin.wanQuanSignIn(json);
    }

    @Override
    public Response<?> syncCheckinRecord(CheckInRecordSyncRequest checkInRecordSyncRequest) {
        return signinCallBackFacade.syncCheckinRecord(checkInRecordSyncRequest);
    }

    @Override
    public Response monimq(SupportMoniMqRequest request) {
        SupportAttendanceGroupBO bo = new SupportAttendanceGroupBO();
        // copyProperties copies only properties whose names and types match, so any request field
        // other than cid, eid, from, to or type is dropped, and a field renamed on either side
        // silently stays null.
        BeanUtils.copyProperties(request, bo);
        attendancegroupSyncFacade.supportSync(bo);
        return Response.success();
    }
}
