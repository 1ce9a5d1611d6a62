/*
 * Wraps the mail service's group endpoints (fuzzy search, get, delete, update, create) behind
 * IWxEmailGroupService. Every method takes the same path. It fetches an access token from
 * iWxEmailActiveService using the corp id and secret, and builds a URL on exmailBaseUrl with the
 * token and any arguments in the query string. It then sends a GET or a JSON POST through
 * HttpUtils, parses the reply and branches on its errcode. The only state the methods share is the
 * injected base URL and token service, so no call order is needed between them.
 */
package com.drararix.pti.wechat.work.email.third.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.IWxEmailActiveService;
import com.drararix.pti.wechat.work.email.third.IWxEmailGroupService;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailGroupCreateDTO;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailGroupUpdateDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailGroupFuzzysearchResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailGroupGetResponse;
import com.drararix.pti.wechat.work.utils.HttpUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 邮组实现
 *
 */
@Service
public class WxEmailGroupServiceImpl implements IWxEmailGroupService {

    /** 腾讯企业邮箱接口地址（设置 exmail.base-url） */
    @Value("${exmail.base-url:https://api.exmail.qq.com}")
    private String exmailBaseUrl;

    /**
     * Shared by every method; both the outgoing request details and the raw reply are written at
     * error level.
     */
    private static final Logger log = LoggerFactory.getLogger(WxEmailGroupServiceImpl.class);

    /**
     * Supplies the access token; each method asks it afresh before building its URL, so any reuse
     * of tokens is left to that service.
     */
    @Autowired
    private IWxEmailActiveService iWxEmailActiveService;

    /**
     * Searches groups by groupid, passing the fuzzy flag through as given. Both values are
     * appended to the query string by plain concatenation, so a null argument is sent as the text
     * "null".
     */
    @Override
    public Response<WxEmailGroupFuzzysearchResponse> groupFuzzysearch(String emailCorpId, String emailSecrect, String groupid, Integer fuzzy) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/group/fuzzysearch?access_token=" + accessToken + "&groupid=" + groupid + "&fuzzy=" + fuzzy;
        log.error("IWxEmailPersonService-groupFuzzysearch-request:groupid={},fuzzy={}", groupid, fuzzy);

        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailGroupService-groupFuzzysearch:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        // getAsJsonObject throws IllegalStateException when the reply is an array, a primitive or
        // JSON null, so such a body ends in an exception rather than Response.error.
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        // errcode 0 is the only success value; a reply without an errcode field makes get return
        // null, and the call then throws NullPointerException.
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            // The body is parsed a second time here, into the typed response, so every field
            // beyond errcode and errmsg comes from this pass.
            WxEmailGroupFuzzysearchResponse response = GsonUtil.fromJson(responseContent, WxEmailGroupFuzzysearchResponse.class);
            return Response.success(response);
        }
        // Any nonzero errcode returns only the message. For example, {"errcode":1,"errmsg":"x"}
        // gives Response.error("x") and the code itself is dropped.
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }


    /**
     * Same flow as groupFuzzysearch with only groupid in the query; on success the whole reply
     * becomes a WxEmailGroupGetResponse.
     */
    @Override
    public Response<WxEmailGroupGetResponse> groupGet(String emailCorpId, String emailSecrect, String groupid) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/group/get?access_token=" + accessToken + "&groupid=" + groupid;
        log.error("IWxEmailPersonService-groupGet-request:groupid={}", groupid);

        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailGroupService-groupGet:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            WxEmailGroupGetResponse response = GsonUtil.fromJson(responseContent, WxEmailGroupGetResponse.class);
            return Response.success(response);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Deletes by groupid through a GET request; on success only true is returned, since nothing in
     * the reply beyond errcode is read.
     */
    @Override
    public Response<Boolean> groupDelete(String emailCorpId, String emailSecrect, String groupid) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/group/delete?access_token=" + accessToken + "&groupid=" + groupid;
        log.error("IWxEmailPersonService-groupDelete-request:groupid={}", groupid);

        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailGroupService-groupDelete:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return Response.success(true);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Sends the DTO as JSON in the POST body while the token stays in the query string; success is
     * reported as true and the reply is not read further.
     */
    @Override
    public Response<Boolean> groupUpdate(String emailCorpId, String emailSecrect, WxEmailGroupUpdateDTO dto) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/group/update?access_token=" + accessToken;
        log.error("IWxEmailPersonService-groupUpdate-request:{}", JsonUtil.toJson(dto));

        // The DTO is serialized again here with JsonUtil, the same call used for the log line just
        // above, so both texts come from one serializer.
        String responseContent = HttpUtils.postJson(url, JsonUtil.toJson(dto));
        log.error("IWxEmailGroupService-groupUpdate:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return Response.success(true);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Mirrors groupUpdate on the create path with WxEmailGroupCreateDTO; a failure returns the
     * reply's errmsg as the error.
     */
    @Override
    public Response<Boolean> groupCreate(String emailCorpId, String emailSecrect, WxEmailGroupCreateDTO dto) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/group/create?access_token=" + accessToken;
        log.error("IWxEmailPersonService-groupCreate-request:{}", JsonUtil.toJson(dto));

        String responseContent = HttpUtils.postJson(url, JsonUtil.toJson(dto));
        log.error("IWxEmailGroupService-groupCreate:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return Response.success(true);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }
}
