/*
 * Wraps the department endpoints. Each call joins the shared prefix with an action name and goes
 * through WxCpServiceApacheHttpClientImpl, which returns the raw reply text. create and list parse
 * that text with Gson, while update and delete hand it back unchanged.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.third.WxCpDepartmentService;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.json.GsonHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 企微通讯录部门接口：secret 为应用的 suiteId
 */
@Service
public class WxCpDepartmentServiceImpl implements WxCpDepartmentService {

    /**
     * Actions are appended directly, so URL + "list" ends in department/list.
     */
    private static final String URL = "https://qyapi.weixin.qq.com/cgi-bin/department/";

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    @Override
    public Integer create(String corpId, String secret, WxCpDepart depart) throws WxErrorException {
        // depart.toJson() supplies the body, and the new department's id is read from the id field
        // of the reply.
        String text = mainService.post(corpId, secret, URL + "create", depart.toJson());
        return GsonHelper.getInteger(JsonParser.parseString(text).getAsJsonObject(), "id");
    }

    @Override
    public List<WxCpDepart> list(String corpId, String secret, Long id) throws WxErrorException {
        // A null id sends no query at all, while id 5 sends "id=5".
        String text = mainService.get(corpId, secret, URL + "list", id == null ? null : "id=" + id);
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        // Only the department array of the reply is mapped. The anonymous TypeToken keeps the
        // List<WxCpDepart> element type that erasure would otherwise lose.
        return WxCpGsonBuilder.create().fromJson(o.get("department"), new TypeToken<List<WxCpDepart>>() {
        }.getType());
    }

    @Override
    public String update(String corpId, String secret, WxCpDepart depart) throws WxErrorException {
        return mainService.post(corpId, secret, URL + "update", depart.toJson());
    }

    @Override
    public String delete(String corpId, String secret, Long id) throws WxErrorException {
        // The id is appended as it is, so id 7 gives the query "id=7".
        return mainService.get(corpId, secret, URL + "delete", "id=" + id);
    }
}
