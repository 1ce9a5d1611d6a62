/*
 * Fetches attendance check-in records for a set of users over a date range from the DingTalk
 * /attendance/listRecord endpoint. It returns the SDK response object itself instead of parsing
 * the body into a project type. The token is asserted, and the endpoint path is set on the request
 * object before that object goes to dingClient. Unlike most of the calls in this package, a
 * transport ApiException is rethrown with its own error code, message and cause.
 */
package com.drararix.pti.dingding.dd.service.signin;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiAttendanceListRecordRequest;
import com.dingtalk.api.response.OapiAttendanceListRecordResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.exp.DingException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description 考勤数据
 */
@Component
public class SigninQuery extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(SigninQuery.class);

    /**
     * 考勤
     * @param attendanceListRecordReq
     * @return
     * @throws DingException
     */
    public OapiAttendanceListRecordResponse exec(AttendanceListRecordReq attendanceListRecordReq) throws DingException {
        Assert.notNull(attendanceListRecordReq.getToken(),"token不能为null");
        attendanceListRecordReq.setRequestPath("/attendance/listRecord");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(attendanceListRecordReq);
        OapiAttendanceListRecordRequest request = new OapiAttendanceListRecordRequest();
        // From and to dates are copied as given; no range or order check is done here.
        request.setCheckDateFrom(attendanceListRecordReq.getCheckDateFrom());
        request.setCheckDateTo(attendanceListRecordReq.getCheckDateTo());
        request.setUserIds(attendanceListRecordReq.getUserIds());
        OapiAttendanceListRecordResponse response = null;
        try {
            response = client.execute(request, attendanceListRecordReq.getToken());
            // Request and response are logged as JSON after every reply that arrives, before
            // isSuccess is checked, so failed API answers are logged too.
            log.error("jdoe -- SigninQuery---client.execute---request:{},response:{}",
                    JsonUtil.toJson(request),JsonUtil.toJson(response));
        } catch (ApiException e) {
            log.error("ding signin fail:{}", ExceptionUtils.getStackTrace(e));
            // Keeping the ApiException as the cause preserves its stack for whoever catches the
            // DingException.
            throw new DingException(e.getErrCode(),e.getErrMsg(),e);
        }
        if (response.isSuccess()){
            // Callers read the attendance records from the SDK response object directly.
            return response;
        }else {
            // This call reads the message through getMsg, while the other operations here use
            // getErrmsg.
            throw new DingException(response.getErrorCode(),response.getMsg());
        }
    }

}
