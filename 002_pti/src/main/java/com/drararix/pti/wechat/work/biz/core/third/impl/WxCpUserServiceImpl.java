/*
 * Wraps the member, batch and external-contact endpoints. Private get and post helpers prefix the
 * path, call WxCpServiceApacheHttpClientImpl and parse the reply text into a JsonObject. Each
 * public method builds a query or a JSON body, then maps the reply with one shared Gson, reads a
 * single field, or returns the reply as text. The class keeps no per-call state, so its methods
 * can be called in any order.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.wx.cp.bean.WxCpInviteResult;
import com.drararix.wx.cp.bean.WxCpUser;
import com.drararix.wx.cp.bean.WxCpUserExternalContactInfo;
import com.drararix.wx.cp.bean.WxCpUserId2OpenUserId;
import com.drararix.wx.cp.bean.WxListMemberAuth;
import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.json.GsonHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 企微通讯录成员接口：secret 为应用的 suiteId，经 WxCpServiceApacheHttpClientImpl 带上企业的 access_token 调用
 */
@Service
public class WxCpUserServiceImpl implements WxCpUserService {

    /**
     * Every path is appended to this prefix, so "user/get" becomes the cgi-bin user/get endpoint.
     */
    private static final String URL = "https://qyapi.weixin.qq.com/cgi-bin/";

    /**
     * One Gson from WxCpGsonBuilder serves both directions: it turns request objects into JSON and
     * maps replies onto the WxCp bean classes.
     */
    private final Gson gson = WxCpGsonBuilder.create();

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    /**
     * Returns the parsed reply. getAsJsonObject throws IllegalStateException when the text is
     * valid JSON but not an object.
     */
    private JsonObject get(String corpId, String secret, String path, String query) throws WxErrorException {
        return JsonParser.parseString(mainService.get(corpId, secret, URL + path, query)).getAsJsonObject();
    }

    /**
     * A String body is taken as finished JSON and sent unchanged, so callers that build a
     * JsonObject pass its toString(). Any other object, such as a WxCpUser, is serialized by gson.
     */
    private JsonObject post(String corpId, String secret, String path, Object body) throws WxErrorException {
        String data = body instanceof String ? (String) body : gson.toJson(body);
        return JsonParser.parseString(mainService.post(corpId, secret, URL + path, data)).getAsJsonObject();
    }

    /**
     * Maps the userlist array to WxCpUser objects. When the reply has no userlist key, o.get
     * returns null and Gson returns null rather than an empty list.
     */
    private List<WxCpUser> users(JsonObject o) {
        return gson.fromJson(o.get("userlist"), new TypeToken<List<WxCpUser>>() {
        }.getType());
    }

    /**
     * Builds the query shared by both list calls: a null or false fetchChild gives 0, and status
     * is appended only when given. For example, departId 3, fetchChild TRUE and status null yield
     * department_id=3&fetch_child=1.
     */
    private static String childQuery(Long departId, Boolean fetchChild, Integer status) {
        return "department_id=" + departId + "&fetch_child=" + (Boolean.TRUE.equals(fetchChild) ? 1 : 0)
                + (status == null ? "" : "&status=" + status);
    }

    /**
     * Only failures matter here, because the parsed reply is discarded.
     */
    @Override
    public void authenticate(String corpId, String secret, String userId) throws WxErrorException {
        get(corpId, secret, "user/authsucc", "userid=" + userId);
    }

    @Override
    public List<WxCpUser> listByDepartment(String corpId, String secret, Long id, Boolean fetchChild, Integer status) throws WxErrorException {
        return users(get(corpId, secret, "user/list", childQuery(id, fetchChild, status)));
    }

    @Override
    public String findUserId(String corpId, String secret, String mobile) throws WxErrorException {
        // Sends {"mobile": mobile} and returns the userid field of the reply.
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        return GsonHelper.getString(post(corpId, secret, "user/getuserid", body.toString()), "userid");
    }

    @Override
    public List<WxCpUser> listSimpleByDepartment(String corpId, String secret, Long departId, Boolean fetchChild, Integer status) throws WxErrorException {
        return users(get(corpId, secret, "user/simplelist", childQuery(departId, fetchChild, status)));
    }

    @Override
    public String create(String corpId, String secret, WxCpUser user) throws WxErrorException {
        return post(corpId, secret, "user/create", user).toString();
    }

    @Override
    public String update(String corpId, String secret, WxCpUser user) throws WxErrorException {
        return post(corpId, secret, "user/update", user).toString();
    }

    @Override
    public String delete(String corpId, String secret, String... userIds) throws WxErrorException {
        // One id goes to user/delete as a GET, while zero or several ids go to user/batchdelete in
        // a useridlist body; ids "a" and "b" send useridlist ["a","b"]. Both branches return the
        // reply JSON as text.
        if (userIds.length == 1) {
            return get(corpId, secret, "user/delete", "userid=" + userIds[0]).toString();
        }
        JsonObject body = new JsonObject();
        body.add("useridlist", gson.toJsonTree(Arrays.asList(userIds)));
        return post(corpId, secret, "user/batchdelete", body.toString()).toString();
    }

    @Override
    public WxCpUser getById(String corpId, String secret, String userId) throws WxErrorException {
        // The whole reply object is mapped onto WxCpUser, and Gson drops keys that WxCpUser does
        // not declare.
        return gson.fromJson(get(corpId, secret, "user/get", "userid=" + userId), WxCpUser.class);
    }

    @Override
    public WxCpInviteResult invite(String corpId, String secret, List<String> userIds, List<String> partyIds, List<String> tagIds) throws WxErrorException {
        // The three lists become the user, party and tag arrays, and the reply maps onto
        // WxCpInviteResult.
        JsonObject body = new JsonObject();
        body.add("user", gson.toJsonTree(userIds));
        body.add("party", gson.toJsonTree(partyIds));
        body.add("tag", gson.toJsonTree(tagIds));
        return gson.fromJson(post(corpId, secret, "batch/invite", body.toString()), WxCpInviteResult.class);
    }

    @Override
    public Map<String, String> userId2Openid(String corpId, String secret, String userId, Integer type) throws WxErrorException {
        JsonObject body = new JsonObject();
        body.addProperty("userid", userId);
        JsonObject o = post(corpId, secret, "user/convert_to_openid", body.toString());
        // Only the openid field is copied into a new map, so the result always holds the single
        // key openid.
        Map<String, String> map = new HashMap<>();
        map.put("openid", GsonHelper.getString(o, "openid"));
        return map;
    }

    @Override
    public String openid2UserId(String corpId, String secret, String openId) throws WxErrorException {
        JsonObject body = new JsonObject();
        body.addProperty("openid", openId);
        return GsonHelper.getString(post(corpId, secret, "user/convert_to_userid", body.toString()), "userid");
    }

    @Override
    public String useridToOpenuserid(String corpId, String secret, String userId) throws WxErrorException {
        // Delegates to the list overload with a one-element list. It returns the first open user
        // id, or null when the reply list is null or empty.
        List<WxCpUserId2OpenUserId.OpenUserId> list = useridToOpenuserid(corpId, secret, Arrays.asList(userId)).getOpenUserIdList();
        return list == null || list.isEmpty() ? null : list.get(0).getOpenUserId();
    }

    @Override
    public String useridToOpenuseridCheckData(String corpId, String secret, String userId) throws WxErrorException {
        // Makes the same call as useridToOpenuserid(corpId, secret, userId); both this method and
        // the one below return its result unchanged.
        return useridToOpenuserid(corpId, secret, userId);
    }

    @Override
    public String useridToOpenuseridForEncryption(String corpId, String secret, String userId) throws WxErrorException {
        return useridToOpenuserid(corpId, secret, userId);
    }

    @Override
    public WxCpUserId2OpenUserId useridToOpenuserid(String corpId, String secret, List<String> userIds) throws WxErrorException {
        JsonObject body = new JsonObject();
        // The user ids become the userid_list array, and the reply maps onto
        // WxCpUserId2OpenUserId.
        JsonArray ids = gson.toJsonTree(userIds).getAsJsonArray();
        body.add("userid_list", ids);
        return gson.fromJson(post(corpId, secret, "batch/userid_to_openuserid", body.toString()), WxCpUserId2OpenUserId.class);
    }

    @Override
    public WxListMemberAuth listMemberAuth(String corpId, String secret, String cursor, Integer limit) throws WxErrorException {
        JsonObject body = new JsonObject();
        // cursor and limit are sent as body properties, and a null argument becomes a JSON null in
        // the body.
        body.addProperty("cursor", cursor);
        body.addProperty("limit", limit);
        return gson.fromJson(post(corpId, secret, "user/list_member_auth", body.toString()), WxListMemberAuth.class);
    }

    @Override
    public WxCpUserExternalContactInfo getExternalContact(String corpId, String secret, String externalUserId) throws WxErrorException {
        // external_userid travels in the query, and the reply maps onto
        // WxCpUserExternalContactInfo.
        return gson.fromJson(get(corpId, secret, "externalcontact/get", "external_userid=" + externalUserId), WxCpUserExternalContactInfo.class);
    }
}
