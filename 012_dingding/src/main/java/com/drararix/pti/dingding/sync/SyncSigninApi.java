/*
 * Declares two sign-in sync endpoints: one takes attendance records as a raw JSON string, the
 * other takes only a dcid.
 */
package com.drararix.pti.dingding.sync;

import com.drararix.commons.web.response.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "万全相关操作", tags = "1.应用操作")
public interface SyncSigninApi {
    /**
     * dcid is an optional parameter, null when omitted, and the mapping accepts any HTTP method.
     */
    @RequestMapping("/sync/signinDone")
    @ApiIgnore
    Response<?> syncSigninDone(Long dcid);

    @PostMapping("/sync/signin")
    @ApiOperation(value = "同步考勤记录"
            , httpMethod = "POST"
            , notes = "同步考勤记录"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response<?> syncSignin(@RequestParam String json);

}
