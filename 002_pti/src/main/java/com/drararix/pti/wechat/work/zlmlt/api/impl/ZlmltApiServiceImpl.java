/*
 * Calls a partner's work-weixin HTTP gateway for member and department operations and turns each
 * JSON reply into a Response or a department list. Each interface method adds a path to a
 * configured base URL and sends the call through the static postJson or getJson helper. It parses
 * the reply with JsonUtil or Gson and then decides success by errcode, or by a non-empty userId
 * for the mobile lookup. The helpers return null instead of throwing when the call fails, and the
 * methods with a try block turn any later exception into an error Response. Apart from the
 * injected URL strings, the bean holds no state.
 */
package com.drararix.pti.wechat.work.zlmlt.api.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.zlmlt.api.IZlmltApiService;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ZlmltWeixinDepartmentDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ZlmltWeixinUserDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinApiResponse;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinDepartmentSimplelistResponse;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.util.json.WxCpGsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ZlmltApiServiceImpl implements IZlmltApiService {
    private static final Logger log = LoggerFactory.getLogger(ZlmltApiServiceImpl.class);

    /**
     * The gateway's address is the setting partner.work-weixin.base-url. Query parameters are
     * appended to these URLs by plain concatenation. Ids therefore go out exactly as their
     * toString, and a null id is sent as "id=null".
     */
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/user/create")
    private String urlUserCreate;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/user/update")
    private String urlUserUpdate;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/user/delete")
    private String urlUserDelete;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/user/getuserid")
    private String urlUserGetuserid;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/department/create")
    private String urlDepartmentCreate;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/department/update")
    private String urlDepartmentUpdate;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/department/delete")
    private String urlDepartmentDelete;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/department/simplelist")
    private String urlDepartmentSimplelist;
    @Value("${partner.work-weixin.base-url:https://partner.example/work_weixin}/department/list")
    private String urlDepartmentlist;


    /**
     * Unlike the other methods here, this one has no try block, so a parse failure reaches the
     * caller as an unchecked exception rather than as an error Response.
     */
    @Override
    public List<WxCpDepart> weixinDepartmentlist(Integer id) {
        // getJson returns the reply as one string with its line breaks removed, or null if the
        // call failed.
        String responseContent = getJson(urlDepartmentlist + "?id=" + id, null, null);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        // Only the reply's "department" member is read. The anonymous TypeToken subclass keeps the
        // List<WxCpDepart> element type, which a plain List.class would lose to erasure.
        return WxCpGsonBuilder.create().fromJson(tmpJsonElement.getAsJsonObject().get("department"), new TypeToken<List<WxCpDepart>>() {
        }.getType());
    }


    @Override
    public Response<Boolean> weixinUserCreate(ZlmltWeixinUserDTO request) {
        try {
            // headerMap is null, so only the JSON Content-Type header is sent, with the DTO as
            // JsonUtil serializes it as the body.
            String httpContent = postJson(urlUserCreate, JsonUtil.toJson(request), null);
            ZlmltWeixinApiResponse response = (ZlmltWeixinApiResponse) JsonUtil.toObj(httpContent, ZlmltWeixinApiResponse.class);
            // errcode 0 is the only success. A reply with errcode 0 gives success(true), and any
            // other value returns the whole reply text as the error message. A null errcode makes
            // intValue throw NullPointerException, which the catch below turns into an error.
            if (response.getErrcode().intValue() == 0) {
                return Response.success(true);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            // Catching Exception folds parse failures and a missing reply into one error path that
            // carries only the exception's message.
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<Boolean> weixinUserUpdate(ZlmltWeixinUserDTO request) {
        try {
            // Same flow as weixinUserCreate, sent to the update URL.
            String httpContent = postJson(urlUserUpdate, JsonUtil.toJson(request), null);
            ZlmltWeixinApiResponse response = (ZlmltWeixinApiResponse) JsonUtil.toObj(httpContent, ZlmltWeixinApiResponse.class);
            if (response.getErrcode().intValue() == 0) {
                return Response.success(true);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<Boolean> weixinUserDelete(String userId) {
        try {
            // Deletion is sent as a GET with userid in the query string, not as a JSON body.
            String httpContent = getJson(urlUserDelete + "?userid=" + userId, null, null);
            ZlmltWeixinApiResponse response = (ZlmltWeixinApiResponse) JsonUtil.toObj(httpContent, ZlmltWeixinApiResponse.class);
            if (response.getErrcode().intValue() == 0) {
                return Response.success(true);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<ZlmltWeixinUserDTO> weixinUserGetuserid(String mobile) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", mobile);
            // The lookup sends a JSON object with a single field, {"mobile": ...}, as the POST
            // body.
            String httpContent = postJson(urlUserGetuserid, JsonUtil.toJson(map), null);
            ZlmltWeixinUserDTO response = (ZlmltWeixinUserDTO) JsonUtil.toObj(httpContent, ZlmltWeixinUserDTO.class);
            // Success is judged by a non-empty userId rather than by errcode, which is why the
            // reply is parsed straight into ZlmltWeixinUserDTO.
            if (StringUtil.isNotEmpty(response.getUserId())) {
                return Response.success(response);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<ZlmltWeixinApiResponse> weixinDepartmentCreate(ZlmltWeixinDepartmentDTO request) {
        try {
            String httpContent = postJson(urlDepartmentCreate, JsonUtil.toJson(request), null);
            ZlmltWeixinApiResponse response = (ZlmltWeixinApiResponse) JsonUtil.toObj(httpContent, ZlmltWeixinApiResponse.class);
            if (response.getErrcode().intValue() == 0) {
                // The parsed reply itself is returned rather than true, so callers can read its
                // fields.
                return Response.success(response);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<Boolean> weixinDepartmentUpdate(ZlmltWeixinDepartmentDTO request) {
        try {
            String httpContent = postJson(urlDepartmentUpdate, JsonUtil.toJson(request), null);
            ZlmltWeixinApiResponse response = (ZlmltWeixinApiResponse) JsonUtil.toObj(httpContent, ZlmltWeixinApiResponse.class);
            if (response.getErrcode().intValue() == 0) {
                return Response.success(true);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<Boolean> weixinDepartmentDelete(String id) {
        try {
            // id is a String here, so whatever text it holds is added to the query unchanged.
            String httpContent = getJson(urlDepartmentDelete + "?id=" + id, null, null);
            ZlmltWeixinApiResponse response = (ZlmltWeixinApiResponse) JsonUtil.toObj(httpContent, ZlmltWeixinApiResponse.class);
            if (response.getErrcode().intValue() == 0) {
                return Response.success(true);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<ZlmltWeixinDepartmentSimplelistResponse> weixinDepartmentSimplelist(Integer parentDid) {
        try {
            // parentDid goes in the query as id, in the same way as in weixinDepartmentlist.
            String httpContent = getJson(urlDepartmentSimplelist + "?id=" + parentDid, null, null);
            ZlmltWeixinDepartmentSimplelistResponse response = (ZlmltWeixinDepartmentSimplelistResponse) JsonUtil.toObj(httpContent, ZlmltWeixinDepartmentSimplelistResponse.class);
            if (response.getErrcode().intValue() == 0) {
                // On errcode 0 the whole parsed reply is returned, and callers read the child ids
                // from it.
                return Response.success(response);
            }
            return Response.error(httpContent);
        } catch (Exception e) {
            return Response.error(e.getLocalizedMessage());
        }
    }


    /**
     * Sends jsonObject as a UTF-8 JSON POST body and returns the reply, or null when the URL is
     * malformed or the connection, write or read fails. With HttpURLConnection, a 4xx or 5xx
     * status makes getInputStream throw IOException, so those replies also come back as null.
     */
    public static String postJson(String urlString, String jsonObject, Map<String, String> headerMap) {

        // The URL, body and headers are logged before the call, and the reply after it, at error
        // level.
        log.error("postJson-urlString:" + urlString);
        log.error("postJson-jsonObject:" + jsonObject);
        log.error("postJson-headerMap:" + JsonUtil.toJson(headerMap));

        String returnJson = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");

            // addRequestProperty adds values rather than replacing them. A Content-Type entry in
            // headerMap is therefore sent alongside the default one.
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String mapKey = entry.getKey();
                    String mapValue = entry.getValue();
                    connection.addRequestProperty(mapKey, mapValue);
                }
            }

            connection.connect();
            // The output stream is opened even when there is no body, so the request always goes
            // out as a POST, with an empty body if jsonObject is empty.
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (StringUtil.isNotEmpty(jsonObject)) {
                out.write(jsonObject.getBytes("UTF-8"));
            }
            out.flush();
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "utf-8"));
            // readLine drops line terminators and the lines are joined directly. A reply of two
            // lines, "{" and "}", comes back as "{}", which still parses as the same JSON.
            StringBuffer sb = new StringBuffer("");
            String lines;
            while ((lines = reader.readLine()) != null) {
                sb.append(lines);
            }
            System.out.println("s-------b:" + sb);
            returnJson = sb.toString();
            reader.close();

            connection.disconnect();
        } catch (MalformedURLException e) {
            log.error("MalformedURLException--postJson--url:" + urlString + "----jsonObject:" + jsonObject + "----" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            log.error("UnsupportedEncodingException--postJson--url:" + urlString + "----jsonObject:" + jsonObject + "----" + e.getMessage());
        } catch (IOException e) {
            log.error("IOException--postJson--url:" + urlString + "----jsonObject:" + jsonObject + "----" + e.getMessage());
        }
        log.error("postJson-returnJson:" + returnJson);
        return returnJson;
    }

    /**
     * Does the same as postJson but sends a GET, and every caller in this class passes null for
     * the body. A body is written only when jsonObject is not empty, and with the JDK's
     * HttpURLConnection, writing a body turns the GET into a POST.
     */
    public static String getJson(String urlString, String jsonObject, Map<String, String> headerMap) {

        log.error("getJson-urlString:" + urlString);
        log.error("getJson-jsonObject:" + jsonObject);
        log.error("getJson-headerMap:" + JsonUtil.toJson(headerMap));

        String returnJson = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // doOutput is enabled only when there is a body to write, so a call without a body
            // stays a plain GET.
            connection.setDoOutput(StringUtil.isNotEmpty(jsonObject));
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");

            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String mapKey = entry.getKey();
                    String mapValue = entry.getValue();
                    connection.addRequestProperty(mapKey, mapValue);
                }
            }

            connection.connect();
            if (StringUtil.isNotEmpty(jsonObject)) {
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.write(jsonObject.getBytes("UTF-8"));
                out.flush();
                out.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "utf-8"));
            StringBuffer sb = new StringBuffer("");
            String lines;
            while ((lines = reader.readLine()) != null) {
                sb.append(lines);
            }
            // Line breaks are dropped here as in postJson, so callers get the reply as a single
            // line.
            returnJson = sb.toString();
            reader.close();

            connection.disconnect();
        } catch (MalformedURLException e) {
            log.error("MalformedURLException--getJson--url:" + urlString + "----jsonObject:" + jsonObject + "----" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            log.error("UnsupportedEncodingException--getJson--url:" + urlString + "----jsonObject:" + jsonObject + "----" + e.getMessage());
        } catch (IOException e) {
            log.error("IOException--getJson--url:" + urlString + "----jsonObject:" + jsonObject + "----" + e.getMessage());
        }
        log.error("getJson-returnJson:" + returnJson);
        return returnJson;
    }

    /**
     * A standalone entry point that prints the reply of one getJson call. It does not use the
     * injected URL fields.
     */
    public static void main(String[] args) {
        System.out.println(getJson("https://partner.example/work_weixin/department/delete?id=280", "", null));
    }
}
