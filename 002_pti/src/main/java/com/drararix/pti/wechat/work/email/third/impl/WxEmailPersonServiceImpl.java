/*
 * Wraps the mail service's user-account endpoints behind IWxEmailPersonService: fuzzy search,
 * batch check, full and simple listing by department, get, create, update and delete. Each method
 * obtains an access token from iWxEmailActiveService and appends it and its arguments to a path
 * under exmailBaseUrl. It then calls HttpUtils with a GET for the reads and for delete, or with a
 * JSON POST for create, update and batch check. The reply is parsed once to read errcode. On 0 the
 * read methods parse it again into their typed response and the write methods return true;
 * otherwise errmsg becomes the error.
 */
package com.drararix.pti.wechat.work.email.third.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.IWxEmailActiveService;
import com.drararix.pti.wechat.work.email.third.IWxEmailPersonService;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailUserCreateDTO;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailUserUpdateDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserBatchcheckResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserFuzzysearchResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserGetResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserListResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserSimplelistResponse;
import com.drararix.pti.wechat.work.utils.HttpUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 邮箱账号实现
 *
 */
@Service
public class WxEmailPersonServiceImpl implements IWxEmailPersonService {

    /** 腾讯企业邮箱接口地址（设置 exmail.base-url） */
    @Value("${exmail.base-url:https://api.exmail.qq.com}")
    private String exmailBaseUrl;

    /**
     * Shared by all methods; request details and raw replies are logged at error level.
     */
    private static final Logger log = LoggerFactory.getLogger(WxEmailPersonServiceImpl.class);

    /**
     * Provides the access token that every method fetches first, before any URL is built.
     */
    @Autowired
    private IWxEmailActiveService iWxEmailActiveService;

    /**
     * Fuzzy-searches accounts by userid. The id goes into the query string by plain concatenation,
     * so a null argument is sent as the text "null".
     */
    @Override
    public Response<WxEmailUserFuzzysearchResponse> userFuzzysearch(String emailCorpId, String emailSecrect, String userid) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/fuzzysearch?access_token=" + accessToken + "&userid=" + userid;
        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailPersonService-userFuzzysearch:{}", responseContent);

        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        // errcode 0 is the only success value. A reply missing errcode throws NullPointerException
        // here, and a non-object reply already threw on the line above.
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            WxEmailUserFuzzysearchResponse response = GsonUtil.fromJson(responseContent, WxEmailUserFuzzysearchResponse.class);
            return Response.success(response);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Checks several user ids in one POST. The body is an object whose single field, userlist,
     * holds the ids as a JSON array.
     */
    @Override
    public Response<WxEmailUserBatchcheckResponse> userBatchcheck(String emailCorpId, String emailSecrect, List<String> userlist) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/batchcheck?access_token=" + accessToken;

        // Built as a Gson tree so the list can be nested as a real array rather than an escaped
        // string.
        JsonObject jo = new JsonObject();
        // The list is serialized by JsonUtil and parsed back into a JsonElement before it is
        // added. For example, ["u1","u2"] yields {"userlist":["u1","u2"]} instead of
        // {"userlist":"[\"u1\",\"u2\"]"}.
        jo.add("userlist", new JsonParser().parse(JsonUtil.toJson(userlist)));

        // jo.toString() renders the tree as compact JSON, and that string is the POST body.
        String responseContent = HttpUtils.postJson(url, jo.toString());
        log.error("IWxEmailPersonService-userBatchcheck:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            WxEmailUserBatchcheckResponse response = GsonUtil.fromJson(responseContent, WxEmailUserBatchcheckResponse.class);
            return Response.success(response);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Lists full user records of a department. departmentid and fetchChild are written into
     * department_id and fetch_child as given; for example, 5 and 1 give
     * department_id=5&fetch_child=1, and a null is sent as "null".
     */
    @Override
    public Response<WxEmailUserListResponse> userList(String emailCorpId, String emailSecrect, Long departmentid, Integer fetchChild) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/list?access_token=" + accessToken
                + "&department_id=" + departmentid + "&fetch_child=" + fetchChild;
        // Reads use GET, so all parameters travel in the URL and nothing goes in the body.
        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailPersonService-userList:{}", responseContent);

        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            WxEmailUserListResponse response = GsonUtil.fromJson(responseContent, WxEmailUserListResponse.class);
            return Response.success(response);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Same request shape as userList but on the simplelist path; a success is deserialized into
     * WxEmailUserSimplelistResponse.
     */
    @Override
    public Response<WxEmailUserSimplelistResponse> userSimplelist(String emailCorpId, String emailSecrect, Long departmentid, Integer fetchChild) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/simplelist?access_token=" + accessToken
                + "&department_id=" + departmentid + "&fetch_child=" + fetchChild;
        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailPersonService-userSimplelist:{}", responseContent);

        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            WxEmailUserSimplelistResponse response = GsonUtil.fromJson(responseContent, WxEmailUserSimplelistResponse.class);
            return Response.success(response);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Reads one account by userid; on errcode 0 the whole reply is parsed into
     * WxEmailUserGetResponse.
     */
    @Override
    public Response<WxEmailUserGetResponse> userGet(String emailCorpId, String emailSecrect, String userid) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        //发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/get?access_token=" + accessToken + "&userid=" + userid;
        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailPersonService-userGet:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            WxEmailUserGetResponse request = GsonUtil.fromJson(responseContent, WxEmailUserGetResponse.class);
            return Response.success(request);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Creates an account from the DTO, sent as JSON in the POST body. Only errcode is checked, so
     * success carries true and no data from the reply.
     */
    @Override
    public Response<Boolean> userCreate(String emailCorpId, String emailSecrect, WxEmailUserCreateDTO dto) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        // 发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/create?access_token=" + accessToken;
        log.error("IWxEmailPersonService-userCreate-request:{}", JsonUtil.toJson(dto));

        // The outgoing JSON was logged just before this call, so it stays recorded even if the
        // POST throws.
        String responseContent = HttpUtils.postJson(url, JsonUtil.toJson(dto));
        log.error("IWxEmailPersonService-userCreate:{}", responseContent);


        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return Response.success(true);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Same flow as userCreate on the update path with WxEmailUserUpdateDTO; success is true and
     * failure carries errmsg.
     */
    @Override
    public Response<Boolean> userUpdate(String emailCorpId, String emailSecrect, WxEmailUserUpdateDTO dto) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        // 发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/update?access_token=" + accessToken;
        log.error("IWxEmailPersonService-userUpdate-request:{}", JsonUtil.toJson(dto));

        String responseContent = HttpUtils.postJson(url, JsonUtil.toJson(dto));
        log.error("IWxEmailPersonService-userUpdate:{}", responseContent);

        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return Response.success(true);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }

    /**
     * Deletes by userid through a GET with the id in the query string. The id is logged first, so
     * it is recorded even if the request fails.
     */
    @Override
    public Response<Boolean> userDelete(String emailCorpId, String emailSecrect, String userid) {
        //获取token
        String accessToken = iWxEmailActiveService.getToken(emailCorpId, emailSecrect);

        // 发起请求
        String url = exmailBaseUrl + "/cgi-bin/user/delete?access_token=" + accessToken + "&userid=" + userid;
        log.error("IWxEmailPersonService-userDelete:userid={}", userid);

        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailPersonService-userDelete:{}", responseContent);

        //响应处理
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        // Success returns true. A nonzero errcode returns errmsg instead; for example,
        // {"errcode":1,"errmsg":"x"} gives Response.error("x").
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return Response.success(true);
        }
        return Response.error(tmpJsonObject.get("errmsg").getAsString());
    }
}
