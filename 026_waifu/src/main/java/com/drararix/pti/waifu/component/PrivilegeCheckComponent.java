/*
 * Wraps the injected privilege-check API for this service: five methods hand their request
 * straight to it and return its Response unchanged. getprivilegeDataScope builds its own employee
 * check from a company id and key, asks for the result as a bitmap, and turns that bitmap into a
 * list of employee ids. A failed call, a missing bitmap or an empty id list all come back as a
 * FORBIDDEN error rather than the remote response.
 */
package com.drararix.pti.waifu.component;

import com.drararix.commons.cons.StatusCode;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.privilege.PrivilegeCheckApi;
import com.drararix.shared.control.domain.dto.privilege.PrivilegeDataScopeCheckDTO;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmp4EntryDTO;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmployeeCheckDTO;
import com.drararix.shared.control.domain.request.module.PrivilegeModuleCheckRequest;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeBatchCheck;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeCheck;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeEmployeeCheck;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.roaringbitmap.RoaringBitmap;
import org.roaringbitmap.model.BitMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PrivilegeCheckComponent {

    private static final Logger log = LoggerFactory.getLogger(PrivilegeCheckComponent.class);

    /**
     * Injected by Spring; every method in this component calls through this single client.
     */
    @Autowired
    private PrivilegeCheckApi privilegeCheckApi;

    public Response<List<PrivilegeEmp4EntryDTO>> privilegeEmpCheck4Entry(PrivilegeEmployeeCheck request){
        return privilegeCheckApi.privilegeEmpCheck4Entry(request);
    }

    public Response<PrivilegeDataScopeCheckDTO> privilegeDataScopeCheck(PrivilegeDataScopeCheck request){
        return privilegeCheckApi.privilegeDataScopeCheck(request);
    }

    public Response<Map<String, Map<String, PrivilegeDataScopeCheckDTO>>> privilegeDataScopeBatchCheck(PrivilegeDataScopeBatchCheck request){
        return privilegeCheckApi.privilegeDataScopeBatchCheck(request);
    }

    public Response<PrivilegeEmployeeCheckDTO> privilegeEmpCheck2BitMap(PrivilegeEmployeeCheck request){
        return privilegeCheckApi.privilegeEmpCheck2BitMap(request);
    }

    /**
     * Returns the raw Response type, so callers get no typed data from it.
     */
    public Response privilegeModuleCheck(PrivilegeModuleCheckRequest request){
        return privilegeCheckApi.privilegeModuleCheck(request);
    }

    /**
     * 获取员工权限范围
     */
    public Response<List<Integer>> getprivilegeDataScope(Long cid, String key) {
        List<Integer> eids = null;
        PrivilegeEmployeeCheck privilegeRequest = new PrivilegeEmployeeCheck();
        privilegeRequest.setCid(cid);
        privilegeRequest.setTransferEid(true);
        privilegeRequest.setKey(key);
        // Same remote call as privilegeEmpCheck2BitMap, but only cid, key and the transfer flag
        // are set on the request.
        Response<PrivilegeEmployeeCheckDTO> privilegeResponse = privilegeCheckApi.privilegeEmpCheck2BitMap(privilegeRequest);
        // The remote status is replaced by FORBIDDEN, so the real error is visible only in this
        // log line, which holds both request and response as JSON.
        if (!privilegeResponse.isSuccess()) {
            log.error("获取员工权限范围出错，入参：" + JsonUtil.toJson(privilegeRequest) + ",返回值：" + JsonUtil.toJson(privilegeResponse));
            return Response.error(StatusCode.FORBIDDEN);
        }

        // A successful response with no bitmap counts as no access, not as an error.
        BitMap eidBitMap = privilegeResponse.getData().getEidBitMap();
        if (eidBitMap == null) {
            return Response.error(StatusCode.FORBIDDEN);
        }
        // Copies the bitmap and lists its set values as employee ids; a bitmap holding 3, 7 and 12
        // gives those three ids.
        RoaringBitmap rb = new RoaringBitmap(eidBitMap);
        eids = rb.toList();
        // An empty scope is also FORBIDDEN, so a success result always carries at least one id.
        if (CollectionUtils.isEmpty(eids)) {
            return Response.error(StatusCode.FORBIDDEN);
        }
        return Response.success(eids);
    }

}
