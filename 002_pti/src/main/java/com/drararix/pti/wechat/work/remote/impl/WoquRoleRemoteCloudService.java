/*
 * Wraps the remote role, resource and option services for a company id (cid), turning each call's
 * Response into a plain result. Each method builds a request, times the call and logs the
 * duration, then returns the payload on success or a boolean outcome. On failure it logs the
 * message and reports to the WechatRobotUtil monitor, and the resource calls also send a dingUtils
 * notification carrying the MDC traceId. The copy methods clone resource scenes from a template
 * company, set in configuration, into the target cid. A failed response is reported through the
 * return value, not an exception, so callers must check for null or false.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.remote.IWoquRoleRemote;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.shared.control.api.role.RoleApi;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.control.domain.request.role.RoleQueryRequest;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.resource.api.client.AoneResourceApi;
import com.drararix.shared.resource.api.client.ResourceApi;
import com.drararix.shared.resource.api.request.resource.AoneCopyResourceRequest;
import com.drararix.shared.resource.api.request.resource.AoneSaveResourceUserConfigRequest;
import com.drararix.shared.resource.api.request.resource.ResourceRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquRoleRemoteCloudService")
public class WoquRoleRemoteCloudService implements IWoquRoleRemote {

    @Autowired
    private RoleApi roleApi;

    @Autowired
    private OptionApi optionApi;

    @Autowired
    private ResourceApi resourceApi;
    @Autowired
    private AoneResourceApi aoneResourceApi;

    @Autowired
    private DingUtils dingUtils;

    /**
     * Source company id for copyResourceScene. It is held as a string and parsed with
     * Long.parseLong on every call, so a non-numeric value throws NumberFormatException at call
     * time rather than at startup.
     */
    @Value("${templateCamponyId}")
    private String templateCamponyId;

    /**
     * Source company id for copyResourceSceneBobo, parsed the same way on each call.
     */
    @Value("${boboTemplateCamponyId}")
    private String boboTemplateCamponyId;

    /**
     * Returns the role list for cid, or null when the call fails. A successful call may also carry
     * null data, so a null result alone does not tell failure apart from a missing payload; only
     * the failure path triggers the monitor.
     */
    @Override
    public List<RoleDTO> getAllRoleList(Long cid){
        RoleQueryRequest roleQueryRequest = new RoleQueryRequest();
        roleQueryRequest.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response<List<RoleDTO>> response = roleApi.getAllRoleList(roleQueryRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_getAllRoleList,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            // The size is logged only when data is non-null, so a successful but empty payload
            // does not throw here.
            if(response.getData()!=null){
                log.error("WoquRoleRemoteCloudService_getAllRoleList,成功： "+response.getData().size());
            }
            return response.getData();
        }else{
            log.error("WoquRoleRemoteCloudService_getAllRoleList:请求失败，失败原因："+response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquRoleRemoteCloudService","getAllRoleList",cid+"",
                JsonUtil.toJson(roleQueryRequest),JsonUtil.toJson(response),response.getMsg());
            return null;
        }
    }


    /**
     * Fetches the resource items of the FORM and APPLICATION scenes for cid, each item as a map of
     * strings. Returns the data on success, or null on failure after both a dingUtils notification
     * and a monitor report.
     */
    @Override
    public List<Map<String, String>> allResourceItemList(Long cid) {
        ResourceRequest resourceRequest = new ResourceRequest();
        List<String> sceneKeyList = new ArrayList<>();
        sceneKeyList.add("FORM");sceneKeyList.add("APPLICATION");
        resourceRequest.setCid(cid);
        resourceRequest.setSceneKeyList(sceneKeyList);
        long startTime =System.currentTimeMillis();
        Response<List<Map<String, String>>> response = resourceApi.allResourceItemList(resourceRequest);
        long endTime =System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_allResourceItemList,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            return response.getData();
        }else{
            log.error("WoquRoleRemoteCloudService_allResourceItemList:请求失败，失败原因："+response.getMsg());
            // The traceId is read from the logging MDC of the current thread; if nothing was put
            // there, MDC.get returns null and the notification goes out without one.
            dingUtils.sendNotify("allResourceItemList--fail",cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquRoleRemoteCloudService","allResourceItemList",cid+"",
                JsonUtil.toJson(resourceRequest),JsonUtil.toJson(response),response.getMsg());
            return null;
        }
    }

    /**
     * Copies the APPLICATION scene from the company in templateCamponyId into cid. Returns true
     * when the service reports success and false on a failed response.
     */
    @Override
    public Boolean copyResourceScene(Long cid) {
        AoneCopyResourceRequest copyRequest = new AoneCopyResourceRequest();
        copyRequest.setSourceCid(Long.parseLong(templateCamponyId));
        copyRequest.setSceneKey("APPLICATION");
        copyRequest.setTargetCid(cid);
        long startTime =System.currentTimeMillis();
        Response response = aoneResourceApi.copyResourceScene(copyRequest);
        long endTime =System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_copyResourceScene,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            log.error("WoquRoleRemoteCloudService_copyResourceScene： success!");
            return true;
        }else{
            log.error("WoquRoleRemoteCloudService_copyResourceScene:请求失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("copyResourceScene--fail",cid,  MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquRoleRemoteCloudService","copyResourceScene",cid+"",
                JsonUtil.toJson(copyRequest),JsonUtil.toJson(response),response.getMsg());
            return false;
        }
    }

    /**
     * Copies two scenes in order, APPLICATION then PC_CONFIGURATION, from boboTemplateCamponyId
     * into cid, reusing one request whose sceneKey is reset on each pass. It stops at the first
     * failure. For example, if APPLICATION copies and PC_CONFIGURATION fails, the method returns
     * false and the first copy is not undone here. It returns true only when both copies succeed.
     */
    @Override
    public Boolean copyResourceSceneBobo(Long cid) {
        AoneCopyResourceRequest req = new AoneCopyResourceRequest();
        req.setSourceCid(Long.parseLong(boboTemplateCamponyId));
        req.setTargetCid(cid);
        List<String> sceneKeys = Arrays.asList("APPLICATION","PC_CONFIGURATION");
        for (String sceneKey : sceneKeys) {
            req.setSceneKey(sceneKey);
            long startTime = System.currentTimeMillis();
            Response response = aoneResourceApi.copyResourceScene(req);
            long endTime = System.currentTimeMillis();
            if (!response.isSuccess()) {
                // The request JSON is logged with the message so the failing sceneKey can be seen
                // in the log.
                log.error("WoquRoleRemoteCloudService_copyResourceScene:请求失败，失败原因：{} req: {}", response.getMsg(), JsonUtil.toJson(req));
                dingUtils.sendNotify("copyResourceScene--fail", cid, MDC.get("traceId"), response.getMsg());
                WechatRobotUtil.sendMonitor(response.getCode(), "WoquRoleRemoteCloudService", "copyResourceSceneBobo", cid + "",
                        JsonUtil.toJson(req), JsonUtil.toJson(response), response.getMsg());
                return false;
            }
        }
        return true;
    }

    /**
     * Saves resourceIdList as the APP_APPLICATION user config for cid, with uid fixed at 0 instead
     * of a caller's id. The request is logged as JSON before the call. Returns true on success, or
     * false after the notification and monitor report.
     */
    @Override
    public Boolean saveResourceUserConfig(Long cid, List<Integer> resourceIdList) {
        AoneSaveResourceUserConfigRequest saveRequest = new AoneSaveResourceUserConfigRequest();
        saveRequest.setCid(cid);
        saveRequest.setUid(0L);
        saveRequest.setConfigType("APP_APPLICATION");
        saveRequest.setResourceIdList(resourceIdList);
        long startTime =System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_saveResourceUserConfig： "+ JsonUtil.toJson(saveRequest));
        Response response = aoneResourceApi.saveResourceUserConfig(saveRequest);
        long endTime =System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_saveResourceUserConfig,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            return true;
        }else{
            log.error("WoquRoleRemoteCloudService_saveResourceUserConfig:请求失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("saveResourceUserConfig--fail",cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquRoleRemoteCloudService","saveResourceUserConfig",cid+"",
                JsonUtil.toJson(saveRequest),JsonUtil.toJson(response),response.getMsg());
            return false;
        }
    }

    /**
     * Loads option item properties for the single outer key hire_type in cid, as the map optionApi
     * returns. The result is null on failure and may also be null on success. Unlike the resource
     * calls, failures go only to the monitor, not to dingUtils.
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid) {
        OptionItemListQueryRequest optionItemRequest = new OptionItemListQueryRequest();
        optionItemRequest.setCid(cid);
        List<String> outerKeyList = new ArrayList<>();
        outerKeyList.add("hire_type");
        optionItemRequest.setOuterKeyList(outerKeyList);
        long startTime =System.currentTimeMillis();
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(optionItemRequest);
        long endTime =System.currentTimeMillis();
        log.error("HrEmployeeFacadeImpl_listOptionItemProperty,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            if(response.getData()!=null){
                log.error("HrEmployeeFacadeImpl_listOptionItemProperty,成功： "+response.getData().size());
            }
            return response.getData();
        }else{
            log.error("HrEmployeeFacadeImpl_listOptionItemProperty:请求失败，失败原因："+response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquRoleRemoteCloudService","listOptionItemProperty",cid+"",
                JsonUtil.toJson(optionItemRequest),JsonUtil.toJson(response),response.getMsg());
            return null;
        }
    }
}
