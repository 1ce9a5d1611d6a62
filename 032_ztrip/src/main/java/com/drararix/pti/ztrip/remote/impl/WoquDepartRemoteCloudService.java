/*
 * Reads a company's department data from the organization API as raw maps and converts them to
 * WoquDeptDTO through WoquMapping. The list methods query by unit status, either "effective" alone
 * or "effective" followed by "expired", and join the results in that order. The detail methods
 * look up one unit by unit code or by did and return null when the call fails.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.pti.ztrip.mapstruct.WoquMapping;
import com.drararix.pti.ztrip.remote.IWoquDepartRemote;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 部门远程接口
 */
@Service("WoquDepartRemoteCloudService")
public class WoquDepartRemoteCloudService implements IWoquDepartRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquDepartRemoteCloudService.class);

    /**
     * Source of the raw organization-unit maps; mapping turns each map into a WoquDeptDTO.
     */
    @Autowired
    private HrCommonOrganizationApi organizationApi;
    @Autowired
    private WoquMapping mapping;

    /**
     * Only units with status "effective" are fetched. The response's success flag is not checked,
     * so a failed call counts the same as one that returns no data.
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);
        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        // The list here is always a fresh instance, so this check only controls whether mapping is
        // run on the collected maps.
        if (Argument.isNotNull(response)) {
            return mapping.mapping(response, WoquDeptDTO.class);
        }
        return new ArrayList<>();
    }

    /**
     * Effective units come first, then expired ones, in one combined list. Neither call's success
     * flag is checked, and a unit returned by both calls would appear twice.
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid) {
        //有效的集合
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);
        //失效的集合
        CommonOrgRequest requestExpired = new CommonOrgRequest();
        requestExpired.setCid(cid);
        requestExpired.setOrganizationUnitStatus("expired");
        Response<List<Map<String, Object>>> responseExpired = organizationApi.extendList(requestExpired);
        //拼接大集合
        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
             response.addAll(responseEffective.getData());
        }
        // Each status list is added only if its data is present, so one failed call still leaves
        // the other call's units in the result.
        if (Argument.isNotNull(responseExpired.getData())) {
            response.addAll(responseExpired.getData());
        }
        if (Argument.isNotNull(response)) {
            return mapping.mapping(response, WoquDeptDTO.class);
        }
        return new ArrayList<>();
    }

    /**
     * Looks up one department by unit code; on success the data map is converted even if it is
     * null, and on failure the message is logged and null returned.
     */
    @Override
    public WoquDeptDTO getDepartmentDetail(Long cid, String unitCode) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);
        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if (response.isSuccess()) {
            // The cast to Object makes Java choose the mapping overload that takes a single object
            // for this one map.
            return mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
        }
        log.error("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因：" + response.getMsg());
        return null;
    }

    /**
     * Overload keyed by the numeric did instead of unit code; it uses the same endpoint and the
     * same success and failure handling.
     */
    @Override
    public WoquDeptDTO getDepartmentDetail(Long cid, Integer did) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setDid(did);
        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if (response.isSuccess()) {
            return mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
        }
        log.error("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因：" + response.getMsg());
        return null;
    }
}
