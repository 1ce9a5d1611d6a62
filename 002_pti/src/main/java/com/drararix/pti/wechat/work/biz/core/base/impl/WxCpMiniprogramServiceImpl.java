/*
 * Exchanges a mini-program js_code for a session through the third-party jscode2session endpoint.
 * All three methods take the suite access token for one fixed suite id and put the token, the code
 * and the grant type in the query string. The GET and POST variants send the request through
 * mainService, parse the reply with deserialize, and wrap the DTO as success when errcode is 0 or
 * as an error carrying errmsg otherwise. The URL variant only builds the address and returns it.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.WxCpMiniprogramService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.Jscode2sessionDTO;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.json.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCpMiniprogramServiceImpl implements WxCpMiniprogramService {

    private static final Logger log = LoggerFactory.getLogger(WxCpMiniprogramServiceImpl.class);

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;
    /**
     * This single suite id is used for every token lookup and request here, so callers cannot
     * choose a different suite.
     */
    private static final String jscode2sessionSuitId = "YOUR_SUITE_ID";

    @Override
    public Response<Jscode2sessionDTO> jscode2sessionGet(String jsCode) throws WxErrorException {
        String suiteAccessToken = this.mainService.getSuiteAccessToken(jscode2sessionSuitId);
        String _Api_Path = "https://qyapi.weixin.qq.com/cgi-bin/service/miniprogram/jscode2session?";
        _Api_Path += "suite_access_token=" + suiteAccessToken + "&js_code=" + jsCode + "&grant_type=authorization_code";
        // Every parameter is already in the URL, so the three-argument get receives null for its
        // last argument.
        String responseJson = this.mainService.get(_Api_Path, jscode2sessionSuitId, null);
        Jscode2sessionDTO dto = deserialize(responseJson);
        // Only errcode 0 counts as success; any other code becomes an error response carrying the
        // server's errmsg.
        if (dto.getErrcode() == 0) {
            return Response.success(dto);
        }
        return Response.error(dto.getErrmsg());
    }

    @Override
    public Response<Jscode2sessionDTO> jscode2sessionPost(String jsCode) throws WxErrorException {
        String suiteAccessToken = this.mainService.getSuiteAccessToken(jscode2sessionSuitId);
        String _Api_Path = "https://qyapi.weixin.qq.com/cgi-bin/service/miniprogram/jscode2session?";
        _Api_Path += "suite_access_token=" + suiteAccessToken + "&js_code=" + jsCode + "&grant_type=authorization_code";
        // The POST sends a null body; as with the GET, the parameters travel only in the query
        // string.
        String responseJson = this.mainService.post(_Api_Path, jscode2sessionSuitId, null);
        log.error("jscode2sessionPost-responseJson:" + responseJson);
        Jscode2sessionDTO dto = deserialize(responseJson);
        if (dto.getErrcode() == 0) {
            return Response.success(dto);
        }
        return Response.error(dto.getErrmsg());
    }

    @Override
    public Response<String> jscode2sessionUrl(String jsCode) throws WxErrorException {
        String suiteAccessToken = this.mainService.getSuiteAccessToken(jscode2sessionSuitId);
        String _Api_Path = "https://qyapi.weixin.qq.com/cgi-bin/service/miniprogram/jscode2session?";
        _Api_Path += "suite_access_token=" + suiteAccessToken + "&js_code=" + jsCode + "&grant_type=authorization_code";
        // No request is made here. The returned URL embeds the live suite access token, and the
        // caller performs the call.
        return Response.success(_Api_Path);
    }

    /**
     * Copies errcode, errmsg, corpid, userid, session_key and open_userid into a new DTO, each
     * only when the field is present and not JSON null. Missing fields keep the DTO's defaults. A
     * reply that is not a JSON object makes getAsJsonObject throw IllegalStateException.
     */
    private static Jscode2sessionDTO deserialize(String httpResponse) {
        Jscode2sessionDTO dto = new Jscode2sessionDTO();
        JsonElement tmpJsonElement = new JsonParser().parse(httpResponse);
        JsonObject o = tmpJsonElement.getAsJsonObject();
        if (GsonHelper.isNotNull(o.get("errcode"))) {
            dto.setErrcode(GsonHelper.getInteger(o, "errcode"));
        }
        if (GsonHelper.isNotNull(o.get("errmsg"))) {
            dto.setErrmsg(GsonHelper.getString(o, "errmsg"));
        }
        if (GsonHelper.isNotNull(o.get("corpid"))) {
            dto.setCorpid(GsonHelper.getString(o, "corpid"));
        }
        if (GsonHelper.isNotNull(o.get("userid"))) {
            dto.setUserid(GsonHelper.getString(o, "userid"));
        }
        if (GsonHelper.isNotNull(o.get("session_key"))) {
            dto.setSessionKey(GsonHelper.getString(o, "session_key"));
        }
        if (GsonHelper.isNotNull(o.get("open_userid"))) {
            dto.setOpenUserid(GsonHelper.getString(o, "open_userid"));
        }
        return dto;
    }
}
