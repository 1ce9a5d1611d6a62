/*
 * Manages enterprise tags by building JSON or query strings and sending them through the shared
 * WxCpServiceApacheHttpClientImpl. Create, update and member add/remove calls POST a body through
 * mainService.post with the corp id and suite id, and put no token in the URL. Delete, member
 * lookup and listing fetch the access token first, append it to the URL and call mainService.get.
 * Write operations turn the API's errcode into a Boolean through getResponse, while read
 * operations parse the body straight into result beans.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.WxCpTagService;
import com.drararix.wx.cp.bean.WxCpTagListResult;
import com.drararix.wx.cp.bean.WxCpTagPersonListResult;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.json.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 标签管理
 */
@Service
public class WxCpTagServiceImpl implements WxCpTagService {

    private static final Logger log = LoggerFactory.getLogger(WxCpTagServiceImpl.class);

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    /**
     * 创建标签
     * 请求方式：POST（HTTPS）
     * 请求地址：https://qyapi.weixin.qq.com/cgi-bin/tag/create?access_token=ACCESS_TOKEN
     */
    @Override
    public Response<Boolean> createTag(String corpId, String suiteId, Integer tagid, String tagname) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/create";
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("tagname", new JsonPrimitive(tagname));
        jsonObject.add("tagid", new JsonPrimitive(tagid));

        // The token is not put in the URL here; post receives the corp and suite ids alongside the
        // bare address.
        String responseText = mainService.post(corpId, suiteId, url, jsonObject.toString());
        log.error("createTag:" + responseText);
        return getResponse(responseText);
    }

    /**
     * 更新标签名字
     * 请求方式：POST（HTTPS）
     * 请求地址：https://qyapi.weixin.qq.com/cgi-bin/tag/update?access_token=ACCESS_TOKEN
     */
    @Override
    public Response<Boolean> updateTag(String corpId, String suiteId, Integer tagid, String tagname) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/update";
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("tagname", new JsonPrimitive(tagname));
        jsonObject.add("tagid", new JsonPrimitive(tagid));

        String responseText = mainService.post(corpId, suiteId, url, jsonObject.toString());
        log.error("updateTag:" + responseText);
        return getResponse(responseText);

    }

    /**
     * 删除标签
     * 请求方式：GET（HTTPS）
     * 请求地址：https://qyapi.weixin.qq.com/cgi-bin/tag/delete?access_token=ACCESS_TOKEN&tagid=TAGID
     */
    @Override
    public Response<Boolean> deleteTag(String corpId, String suiteId, Integer tagid) throws WxErrorException {
        // The token is resolved per call through getAccessToken, which answers from cache when it
        // can, and then embedded in the query string with the tag id.
        String accessToken = mainService.getAccessToken(corpId, suiteId, null);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/delete?access_token=" + accessToken + "&tagid=" + tagid;
        String responseText = mainService.get(url, suiteId, null);
        log.error("deleteTag:" + responseText);
        return getResponse(responseText);
    }

    /**
     * 获取标签成员
     */
    @Override
    public Response<WxCpTagPersonListResult> getTagPersonList(String corpId, String suiteId, Integer tagid, String tagname) throws WxErrorException {
        String accessToken = mainService.getAccessToken(corpId, suiteId, null);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/get?access_token=" + accessToken + "&tagid=" + tagid;
        String responseText = mainService.get(url, suiteId, null);
        log.error("getTagPersonList:" + responseText);
        // The body is parsed straight into the result bean with no errcode check, so an API error
        // still comes back as a success wrapper.
        return Response.success(WxCpTagPersonListResult.fromJson(responseText));
    }

    /**
     * 增加标签成员或部门
     * 请求方式：POST（HTTPS）
     * 请求地址： https://qyapi.weixin.qq.com/cgi-bin/tag/addtagusers?access_token=ACCESS_TOKEN
     */
    @Override
    public Response<Boolean> addTagUsersOrParty(String corpId, String suiteId, Integer tagid, List<String> userlist, List<Integer> partylist) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/addtagusers";
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("tagid", new JsonPrimitive(tagid));
        // Each list is serialized to JSON text and parsed back into a JSON element, so ["u1","u2"] is
        // sent as an array.
        jsonObject.add("userlist", new JsonParser().parse(JsonUtil.toJson(userlist)));
        jsonObject.add("partylist", new JsonParser().parse(JsonUtil.toJson(partylist)));
        String responseText = mainService.post(corpId, suiteId, url, jsonObject.toString());
        log.error("addTagUsersOrParty:" + responseText);
        return getResponse(responseText);
    }

    /**
     * 删除标签成员或部门
     * 请求方式：POST（HTTPS）
     * 请求地址： https://qyapi.weixin.qq.com/cgi-bin/tag/deltagusers?access_token=ACCESS_TOKEN
     */
    @Override
    public Response<Boolean> deleteTagUsersOrParty(String corpId, String suiteId, Integer tagid, List<String> userlist, List<Integer> partylist) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/deltagusers";
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("tagid", new JsonPrimitive(tagid));
        // Like the add call, each list is serialized and re-parsed so it goes out as a JSON array.
        jsonObject.add("userlist", new JsonParser().parse(JsonUtil.toJson(userlist)));
        jsonObject.add("partylist", new JsonParser().parse(JsonUtil.toJson(partylist)));
        String responseText = mainService.post(corpId, suiteId, url, jsonObject.toString());
        log.error("deleteTagUsersOrParty:" + responseText);
        return getResponse(responseText);
    }

    /**
     * 获取标签列表
     * 请求方式：GET（HTTPS）
     * 请求地址：https://qyapi.weixin.qq.com/cgi-bin/tag/list?access_token=ACCESS_TOKEN
     */
    @Override
    public Response<WxCpTagListResult> tagList(String corpId, String suiteId) throws WxErrorException {
        String accessToken = mainService.getAccessToken(corpId, suiteId, null);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/tag/list?access_token=" + accessToken;
        String responseText = mainService.get(url, suiteId, null);
        log.error("tagList:" + responseText);
        return Response.success(WxCpTagListResult.fromJson(responseText));
    }

    /**
     * 解析responseText
     */
    private Response<Boolean> getResponse(String responseText) {
        // The body must be a JSON object with an errcode field.
        JsonElement je = new JsonParser().parse(responseText);
        Integer errCode = GsonHelper.getAsInteger(je.getAsJsonObject().get("errcode"));
        // Only errcode 0 maps to true. Any other code, e.g. 40068, gives false, yet both outcomes
        // are wrapped with Response.success, so callers must read the Boolean.
        if (errCode == 0) {
            return Response.success(true);
        }
        return Response.success(false);

    }


}
