/*
 * Queries roles, resource items and hire-type option properties for a company, and reports whether
 * a user holds a manager role. Each method builds a request with the cid, times the remote call
 * with System.currentTimeMillis and logs the elapsed milliseconds before checking the success
 * flag. Successful calls return the response data as it is. Failures log the message and return
 * null, and only the resource lookup also sends a DingUtils notification. findRoleByUidTest skips
 * the success check and returns the raw response.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.remote.IWoquRoleRemote;
import com.drararix.pti.ztrip.util.DingUtils;
import com.drararix.shared.control.api.role.RoleApi;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.control.domain.request.role.RoleOnlyBaseRequest;
import com.drararix.shared.control.domain.request.role.RoleQueryRequest;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.resource.api.client.AoneResourceApi;
import com.drararix.shared.resource.api.client.ResourceApi;
import com.drararix.shared.resource.api.request.resource.ResourceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquRoleRemoteCloudService")
public class WoquRoleRemoteCloudService implements IWoquRoleRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquRoleRemoteCloudService.class);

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


    @Override
    public List<RoleDTO> getAllRoleList(Long cid) {
        RoleQueryRequest request=new RoleQueryRequest();
        request.setCid(cid);
        // Only the remote call sits between the two timestamps, so request building is excluded
        // from the logged time. The time is logged on success and failure alike.
        long startTime=System.currentTimeMillis();
        Response<List<RoleDTO>> response = roleApi.getAllRoleList(request);
        long endTime=System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_getAllRoleList,时间： " + (endTime - startTime) + "ms");
        if(response.isSuccess()){
            // The size is logged only when data is non-null, but the data is returned either way,
            // so a success can still hand back null.
            if (response.getData()!=null) {
                log.error("WoquRoleRemoteCloudService_getAllRoleList,成功： " + response.getData().size());
            }
            return  response.getData();
        }else {
            log.error("WoquRoleRemoteCloudService_getAllRoleList:请求失败，失败原因："+response.getMsg());
        }
        return null;
    }

    @Override
    public List<Map<String, String>> allResourceItemList(Long cid) {
        ResourceRequest request=new ResourceRequest();
        List<String> sceneKeyList = new ArrayList<>();
        // The scene key list is fixed to FORM and APPLICATION on every call; callers cannot change
        // it.
        sceneKeyList.add("FORM");
        sceneKeyList.add("APPLICATION");
        request.setCid(cid);
        request.setSceneKeyList(sceneKeyList);
        long startTime=System.currentTimeMillis();
        Response<List<Map<String, String>>> response = resourceApi.allResourceItemList(request);
        long endTime=System.currentTimeMillis();
        log.error("WoquRoleRemoteCloudService_allResourceItemList,时间： " + (endTime - startTime) + "ms");
        if(response.isSuccess()){
            return  response.getData();
        }else {
            log.error("WoquRoleRemoteCloudService_allResourceItemList:请求失败，失败原因："+response.getMsg());
            // This notify overload takes the cid as a Long and the traceId from the logging MDC,
            // which is null when the current thread has no traceId set.
            dingUtils.sendNotify("allResourceItemList--fail", cid, MDC.get("traceId"), response.getMsg());
        }
        return null;
    }


    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid){
        OptionItemListQueryRequest request=new OptionItemListQueryRequest();
        request.setCid(cid);
        List<String> outerKeyList=new ArrayList<>();
        outerKeyList.add("hire_type");
        request.setOuterKeyList(outerKeyList);
        long startTime=System.currentTimeMillis();
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        long endTime=System.currentTimeMillis();
        // Log lines here and in both role-by-uid methods use the prefix HrEmployeeFacadeImpl
        // rather than this class's name, which matters when searching logs.
        log.error("HrEmployeeFacadeImpl_listOptionItemProperty,时间： " + (endTime - startTime) + "ms");
        if(response.isSuccess()){
            if (response.getData()!=null) {
                log.error("HrEmployeeFacadeImpl_listOptionItemProperty,成功： " + response.getData().size());
            }
            return  response.getData();
        }else {
            log.error("HrEmployeeFacadeImpl_listOptionItemProperty:请求失败，失败原因："+response.getMsg());
        }
        return null;
    }

    /**
     * Three-valued result. true if any returned role has kind MANAGER_ROLE, false if none do,
     * including an empty or missing list, and null if the call failed.
     */
    @Override
    public Boolean findRoleByUid(Long cid,Long uid){
        RoleOnlyBaseRequest request=new RoleOnlyBaseRequest();
        request.setCid(cid);
        request.setUid(uid);
        long startTime=System.currentTimeMillis();
        Response<List<RoleDTO>> response = roleApi.findRoleByUid(request);
        long endTime=System.currentTimeMillis();
        log.error("HrEmployeeFacadeImpl_findRoleByUid,时间： " + (endTime - startTime) + "ms");
        if(response.isSuccess()){
            if (response.getData()!=null) {
                log.error("HrEmployeeFacadeImpl_findRoleByUid,成功： " + response.getData().size());
                for(RoleDTO roleDTO : response.getData()){
                    // equals is called on the role kind, so each returned role needs a non-null
                    // kind. The loop stops at the first MANAGER_ROLE match.
                    if(roleDTO.getRoleKind().equals("MANAGER_ROLE")){
                        return true;
                    }
                }
            }
            return false;
        }else {
            log.error("HrEmployeeFacadeImpl_findRoleByUid:请求失败，失败原因："+response.getMsg());
        }
        return null;
    }

    /**
     * Sends the same request as findRoleByUid and logs the time under the same label. It neither
     * checks success nor logs failures, leaving the whole response to the caller.
     */
    @Override
    public Response<List<RoleDTO>> findRoleByUidTest(Long cid, Long uid){
        RoleOnlyBaseRequest request=new RoleOnlyBaseRequest();
        request.setCid(cid);
        request.setUid(uid);
        long startTime=System.currentTimeMillis();
        Response<List<RoleDTO>> response = roleApi.findRoleByUid(request);
        long endTime=System.currentTimeMillis();
        log.error("HrEmployeeFacadeImpl_findRoleByUid,时间： " + (endTime - startTime) + "ms");
        return response;
    }
}
