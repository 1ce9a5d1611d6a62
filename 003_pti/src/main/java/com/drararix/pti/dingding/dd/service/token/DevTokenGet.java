/*
 * Obtains an access token for an internal application from the DingTalk /gettoken endpoint using
 * an app key and secret. exec sets the path, builds the SDK request, calls it without a token, and
 * on success parses the JSON reply as a string map to return its access_token value. An
 * unsuccessful reply becomes a DingException with DingTalk's code and message, and a transport
 * failure becomes one with the fixed DING_API_EXCEPTION status.
 */
package com.drararix.pti.dingding.dd.service.token;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiGettokenRequest;
import com.dingtalk.api.response.OapiGettokenResponse;
import com.google.gson.reflect.TypeToken;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.token.DevTokenGetReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 企业内部应用获取token
 */
@Component
public class DevTokenGet extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(DevTokenGet.class);

    public String exec(DevTokenGetReq devTokenGetReq)throws DingException {
        devTokenGetReq.setRequestPath("/gettoken");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(devTokenGetReq);
        OapiGettokenRequest request = new OapiGettokenRequest();
        // The app key and secret go into the SDK's corpid and corpsecret fields, which are the
        // names this request type uses for them.
        request.setCorpid(devTokenGetReq.getAppKey());
        request.setCorpsecret(devTokenGetReq.getAppSecret());
        OapiGettokenResponse response = null;
        try {
            // The one-argument execute is used because the credentials travel inside the request
            // itself.
            response = client.execute(request);
        } catch (ApiException e) {
            log.error("DevTokenGet call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            // A TypeToken keeps the Map<String,String> generic type, which a plain class literal
            // would lose.
            Map<String,String> reponseMap = GsonUtil.fromJson(responseBody,new TypeToken<Map<String,String>>(){}.getType());
            // Map.get returns null if the reply has no access_token key, so a null result is
            // possible even on success.
            return reponseMap.get("access_token");
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
