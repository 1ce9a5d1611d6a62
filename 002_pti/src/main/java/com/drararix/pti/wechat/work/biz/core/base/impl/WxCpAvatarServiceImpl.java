/*
 * Exchanges a login code for a user ticket, then a user ticket for an avatar URL, through the
 * enterprise WeChat third-party service endpoints. Both methods first fetch the suite access token
 * for the given suite from the shared mainService, then send the request through mainService and
 * parse the JSON reply. Each returns a single field, or null when that field is absent. The ticket
 * returned by getUserInfo3rd is the input that getuserdetail3rd expects, so callers run them in
 * that order.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.drararix.pti.wechat.work.biz.core.base.WxCpavatarService;
import com.drararix.pti.wechat.work.utils.GsonHelper;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCpAvatarServiceImpl implements WxCpavatarService {

    private static final Logger log = LoggerFactory.getLogger(WxCpAvatarServiceImpl.class);

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    @Override
    public String getUserInfo3rd(String suiteId, String cid, String code) throws WxErrorException {
        String suiteAccessToken = mainService.getSuiteAccessToken(suiteId);
        // The token and code go in the query string unencoded. The empty JSON object built next is
        // what gets logged and handed to get.
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/getuserinfo3rd?access_token=" + suiteAccessToken + "&code=" + code;
        JsonObject jsonObject = new JsonObject();
        log.error("getUserInfo3rd:" + jsonObject.toString());
        String responseContent = mainService.get("", suiteId, url, jsonObject.toString());
        log.error("getUserInfo3rd-responseContent:" + responseContent);
        JsonElement json = new JsonParser().parse(responseContent);
        JsonObject jo = json.getAsJsonObject();
        // Only a present, non-null user_ticket is returned; otherwise the method logs and falls
        // through to null, so callers must check for null before asking for the avatar.
        if (GsonHelper.isNotNull(jo.get("user_ticket"))) {
            return jo.get("user_ticket").getAsString();
        } else {
            log.error("获取到的user_ticket为空！！");
        }
        return null;
    }

    @Override
    public String getuserdetail3rd(String suiteId, String cid, String userTicket) throws WxErrorException {
        String suiteAccessToken = mainService.getSuiteAccessToken(suiteId);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/getuserdetail3rd?access_token=" + suiteAccessToken;
        JsonObject jsonObject = new JsonObject();
        // String.valueOf turns a null ticket into the text "null" rather than throwing, so the
        // request is still sent when no ticket was obtained.
        jsonObject.add("user_ticket", new JsonPrimitive(String.valueOf(userTicket)));
        log.error("getuserdetail3rd:" + jsonObject.toString());
        String responseContent = mainService.post("", suiteId, url, jsonObject.toString());
        log.error("getuserdetail3rd--responseContent:" + responseContent);
        JsonElement json = new JsonParser().parse(responseContent);
        JsonObject jo = json.getAsJsonObject();
        // Same pattern as the ticket lookup: the avatar URL is returned only when present,
        // otherwise the method returns null after logging.
        if (GsonHelper.isNotNull(jo.get("avatar"))) {
            return jo.get("avatar").getAsString();
        } else {
            log.error("获取到的avatar地址为空！！！");
        }
        return null;
    }
}
