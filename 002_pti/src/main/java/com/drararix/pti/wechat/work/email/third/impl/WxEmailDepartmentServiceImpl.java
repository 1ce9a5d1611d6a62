/*
 * Wraps the mail service's department endpoints: set high priority, search, recursive list,
 * create, update and delete. Each single-request method follows one path. It gets an access token
 * from IWxEmailActiveService, appends it to the endpoint URL, and sends JSON by POST or parameters
 * by GET. It then parses the reply with Gson, mapping errcode 0 to Response.success and any other
 * code to Response.error with errmsg. departmentList alone makes many calls, walking the tree pass
 * by pass through departmentListByDid and removing duplicates with getNewList.
 */
package com.drararix.pti.wechat.work.email.third.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.IWxEmailActiveService;
import com.drararix.pti.wechat.work.email.third.IWxEmailDepartmentService;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailDepartmentDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailDepartmentListResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailDepartmentSearchResponse;
import com.drararix.pti.wechat.work.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WxEmailDepartmentServiceImpl implements IWxEmailDepartmentService {

    /** 腾讯企业邮箱接口地址（设置 exmail.base-url） */
    @Value("${exmail.base-url:https://api.exmail.qq.com}")
    private String exmailBaseUrl;

    private static final Logger log = LoggerFactory.getLogger(WxEmailDepartmentServiceImpl.class);

    @Autowired
    private IWxEmailActiveService iWxEmailActiveService;

    /**
     * Posts departmentid and setvip as a JSON body; success carries only true, with no data from
     * the reply.
     */
    @Override
    public Response<Boolean> departmentSetvip(String emailCorpId, String emailSecrect, Long departmentid, Integer setvip) {

        String accessToken = iWxEmailActiveService.getToken(emailCorpId,emailSecrect);
        String url = exmailBaseUrl + "/cgi-bin/department/setvip"
                +"?access_token="+accessToken;

        JsonObject jo = new JsonObject();
        jo.addProperty("departmentid",departmentid);
        jo.addProperty("setvip",setvip);

        log.error("IWxEmailPersonService-departmentSetvip-request:{}",jo.toString());

        String responseContent = HttpUtils.postJson(url, jo.toString());
        log.error("IWxEmailDepartmentService-departmentSetvip:{}", responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            return Response.success(true);
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }

    }

    /**
     * Posts the search name and fuzzy flag as JSON and, on errcode 0, maps the whole reply onto
     * WxEmailDepartmentSearchResponse.
     */
    @Override
    public Response<WxEmailDepartmentSearchResponse> departmentSearch(String emailCorpId, String emailSecrect, String name, Integer fuzzy) {
        String accessToken = iWxEmailActiveService.getToken(emailCorpId,emailSecrect);

        String url = exmailBaseUrl + "/cgi-bin/department/search"
                +"?access_token="+accessToken;

        JsonObject jo = new JsonObject();
        jo.addProperty("name",name);
        jo.addProperty("fuzzy",fuzzy);

        log.error("IWxEmailPersonService-departmentSearch-request:{}",jo.toString());

        String responseContent = HttpUtils.postJson(url, jo.toString());
        log.error("IWxEmailDepartmentService-departmentSearch:{}",responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            // The reply text is parsed twice: once as a tree to read errcode, then again into the
            // typed response.
            WxEmailDepartmentSearchResponse response = GsonUtil.fromJson(responseContent, WxEmailDepartmentSearchResponse.class);
            return Response.success(response);
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }
    }

    /**
     * Collects departments below did level by level. The first listing of did must succeed. After
     * that, each pass re-scans the deduplicated results and lists every department whose did has
     * not yet been listed successfully.
     */
    @Override
    public Response<List<WxEmailDepartmentDTO>> departmentList(String emailCorpId, String emailSecrect, Long did) {

        // list accumulates every department found, possibly with duplicates; listFind is what the
        // current pass scans; map records which dids have been listed, keyed by their string form.
        List<WxEmailDepartmentDTO> list = new ArrayList<>();
        List<WxEmailDepartmentDTO> listFind = new ArrayList<>();
        Map<String,Boolean> map = new HashMap<>();
        // If this first call fails, its error is returned to the caller.
        Response<WxEmailDepartmentListResponse> responseResponse = departmentListByDid(emailCorpId, emailSecrect, did+"");
        if(!responseResponse.isSuccess()){
            // The error Response is handed back through a raw cast, since it carries no department
            // data.
            return (Response) responseResponse;
        }
        // A success with null data leaves both lists empty and did unmarked, so the loop finds
        // nothing to list and an empty success list is returned.
        if(responseResponse.isSuccess() && responseResponse.getData() != null){
            list.addAll(responseResponse.getData().getDepartment());
            listFind.addAll(responseResponse.getData().getDepartment());
            map.put(did+"",true);
        }

        // count starts at 1, and the break comes only after the pass in which count exceeds 20, so
        // there are always 21 passes. If each listing returns one level, pass 1 lists the children
        // from the first call, and pass 21 reaches 22 levels below did. Passes with no new or
        // failed dids send no requests.
        int count = 1 ;
        while (true){

            //遍历查询每一个
            for(int i = 0; i < listFind.size(); i ++){
                WxEmailDepartmentDTO dto = listFind.get(i);
                // Skips dids already listed, including did itself when its string form reappears
                // among the results.
                if(map.get(dto.getDid()+"") == null){
                    Response<WxEmailDepartmentListResponse> responseResponse1 = departmentListByDid(emailCorpId, emailSecrect, dto.getDid());
                    // A failed listing is ignored and its did stays unmarked, so that department
                    // is tried again in every later pass.
                    if(responseResponse1.isSuccess() && responseResponse1.getData() != null){
                        list.addAll(responseResponse1.getData().getDepartment());
                        map.put(dto.getDid()+"",true);
                    }
                }
            }

            //跳出循环
            if(count > 20){
                break;
            }
            count ++ ;
            // The next pass scans the whole deduplicated list; the map, not the list, keeps
            // already listed departments from being requested again.
            listFind=getNewList(list);//更新
        }
        // Duplicates from overlapping listings are removed before returning, keeping first-found
        // order.
        return Response.success(getNewList(list));
    }

    /**
     * 去重
     * @param list 列表
     * @return 去重后的list
     */
    private List<WxEmailDepartmentDTO> getNewList(List<WxEmailDepartmentDTO> list) {

        // Keeps the first entry for each did and drops later ones, preserving order: dids 2, 3, 2,
        // 5 give 2, 3, 5. HashMap accepts a null key, so only the first entry with a null did is
        // kept.
        List<WxEmailDepartmentDTO> listNew = new ArrayList<>();
        Map<String,Boolean> map = new HashMap<>();
        for(WxEmailDepartmentDTO dto : list){
            if(map.get(dto.getDid()) == null){
                listNew.add(dto);
                map.put(dto.getDid(),true);
            }
        }
        return listNew;
    }

    /**
     * Lists departments under one id with a GET request. did is a string, so both the caller's
     * Long (via concatenation) and a DTO's did can be passed. errcode 0 yields the reply mapped
     * onto WxEmailDepartmentListResponse; anything else yields an error with errmsg.
     */
    private Response<WxEmailDepartmentListResponse> departmentListByDid(String emailCorpId, String emailSecrect, String did) {

        String accessToken = iWxEmailActiveService.getToken(emailCorpId,emailSecrect);

        String url = exmailBaseUrl + "/cgi-bin/department/list"
                +"?access_token="+accessToken
                +"&id="+did;

        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailDepartmentService-departmentList:{}", responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            WxEmailDepartmentListResponse response = GsonUtil.fromJson(responseContent, WxEmailDepartmentListResponse.class);
            return Response.success(response);
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }
    }

    /**
     * Posts name and parentid as JSON; on success the new department id is read from the reply's
     * id field as a Long.
     */
    @Override
    public Response<Long> departmentCreate(String emailCorpId, String emailSecrect, String name, Long parentid) {

        String accessToken = iWxEmailActiveService.getToken(emailCorpId,emailSecrect);

        String url = exmailBaseUrl + "/cgi-bin/department/create"
                +"?access_token="+accessToken;

        JsonObject jo = new JsonObject();
        jo.addProperty("name",name);
        jo.addProperty("parentid",parentid);

        log.error("IWxEmailPersonService-departmentCreate-request:{}",jo.toString());

        String responseContent = HttpUtils.postJson(url, jo.toString());
        log.error("IWxEmailDepartmentService-departmentCreate:{}", responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            return Response.success(tmpJsonObject.get("id").getAsLong());
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }
    }

    /**
     * Posts name, parentid and id together; Gson writes a null name or parentid as JSON null
     * rather than leaving the key out.
     */
    @Override
    public Response<Boolean> departmentUpdate(String emailCorpId, String emailSecrect, Long did, String name, Long parentid) {


        String accessToken = iWxEmailActiveService.getToken(emailCorpId,emailSecrect);

        String url = exmailBaseUrl + "/cgi-bin/department/update"
                +"?access_token="+accessToken;

        JsonObject jo = new JsonObject();
        jo.addProperty("name",name);
        jo.addProperty("parentid",parentid);
        jo.addProperty("id",did);

        log.error("IWxEmailPersonService-departmentUpdate-request:{}",jo.toString());

        String responseContent = HttpUtils.postJson(url, jo.toString());
        log.error("IWxEmailDepartmentService-departmentUpdate:{}", responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            return Response.success(true);
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }
    }

    /**
     * Unlike create and update, deletion sends the id as a GET query parameter, with no body.
     */
    @Override
    public Response<Boolean> departmentDelete(String emailCorpId, String emailSecrect, Long did) {

        String accessToken = iWxEmailActiveService.getToken(emailCorpId,emailSecrect);

        String url = exmailBaseUrl + "/cgi-bin/department/delete"
                +"?access_token="+accessToken
                +"&id="+did;

        log.error("IWxEmailPersonService-departmentDelete-request:{}",did);

        String responseContent = HttpUtils.doGet(url,null);
        log.error("IWxEmailDepartmentService-departmentDelete:{}", responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            return Response.success(true);
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }
    }
}
