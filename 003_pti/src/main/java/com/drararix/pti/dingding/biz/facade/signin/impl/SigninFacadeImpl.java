/*
 * Adapts the device SignInApi: one method passes a simple signin straight through, and the other
 * imports third-party records, turning any failure into a notification plus a checked Exception.
 */
package com.drararix.pti.dingding.biz.facade.signin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.signin.SigninFacade;
import com.drararix.pti.dingding.util.BanuDingUtils;
import com.drararix.time.device.api.SignInApi;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SigninFacadeImpl implements SigninFacade {
    @Resource
    private SignInApi signinApi;
    @Resource
    private BanuDingUtils banuDingUtils;

    /**
     *调用胜飞打卡简单接口
     *
     * @param request
     * @return
     */
    @Override
    public Response<String> signin(SimpleSignInRequest request){
       // The API's response is returned unchanged, including any failure it reports.
       return signinApi.simpleSignin(request);
    }

    /**
     *调用胜飞打卡数据接口
     *
     * @param recordImportRequest
     * @return
     */
    @Override
    public Response<Boolean> signinddtowq(RecordImportRequest recordImportRequest) throws Exception{

        // The thirdImport result is discarded, so success is reported whenever the call does not
        // throw. A throw sends a notification and is rethrown as a plain Exception whose message
        // holds the original serialized as JSON.
        try {
            signinApi.thirdImport(recordImportRequest);
        } catch (Exception e) {
            banuDingUtils.sendNotify("调用胜飞打卡接口失败", "", "000000", String.valueOf(e));
            throw new Exception("调用胜飞打卡接口失败" + JSONObject.toJSONString(e));
        }
        return Response.success();
    }
}
