/*
 * Bridges department operations to an HR organization service by posting request objects to fixed
 * gateway URLs with the injected RestTemplate. Lookups build a request from the company id, plus
 * the unit code for a single department, and convert the reply's data into WoquDeptDTO through
 * WoquMapping. Creation and update post to the same save endpoint but copy different fields onto
 * the request. Status changes post to their own endpoint.
 */
package com.drararix.pti.folivora.remote.impl;

import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.pti.folivora.mapstruct.WoquMapping;
import com.drararix.pti.folivora.remote.IWoquDepartRemote;
import com.drararix.pti.folivora.remote.dto.WoquDepDetailOneResponse;
import com.drararix.pti.folivora.remote.dto.WoquDepDetailResponse;
import com.drararix.pti.folivora.remote.dto.WoquDeptDTO;
import com.drararix.pti.folivora.util.DateUtils;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service("WoquDepartRemoteHttpService")
public class WoquDepartRemoteHttpService implements IWoquDepartRemote {

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private WoquMapping mapping;

    /**
     * Endpoint for one department's detail. All four URLs share the same host and port, so moving
     * the gateway means editing each constant.
     */
    private final String FIND_DETAIL_ONE = "http://hr-gateway.example:8082/common/organization/extend/findDetailOne";
    //获取部门列表
    private final String REQUEST_URL = "http://hr-gateway.example:8082/common/organization/extend/list";
    //部门禁用/启用部门
    private final String SET_ORG_STATUS = "http://hr-gateway.example:8082/common/organization/setOrgStatus";
    //部门创建、更新
    private final String SAVE_OR_UPDATE = "http://hr-gateway.example:8082/common/organization/saveOrUpdate";

    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
        CommonOrgRequest request = new CommonOrgRequest();
        request.setCid(cid);
        WoquDepDetailResponse response =
                restTemplate.postForObject(REQUEST_URL, request, WoquDepDetailResponse.class);
        // The response is dereferenced directly, so a null body from postForObject raises a
        // NullPointerException here instead of returning an empty list.
        return mapping.mapping(response.getData(), WoquDeptDTO.class);
    }

    @Override
    public WoquDeptDTO getDepartmentDetail(Long cid, String unitCode) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);
        WoquDepDetailOneResponse response =
                restTemplate.postForObject(FIND_DETAIL_ONE, request, WoquDepDetailOneResponse.class);
        return mapping.mapping(response.getData(), WoquDeptDTO.class);
    }

    @Override
    public Integer createNewDept(WoquDeptDTO dept) {
        // Today's date is written onto the caller's dept before mapping, so the mapped request
        // carries it and the caller's object is changed as well.
        dept.getOrgUnit().setStartDate(DateUtils.localDate2String(LocalDate.now()));
        CommonOrgSaveRequest request = mapping.bean2Map(dept, CommonOrgSaveRequest.class);
        request.setCid(dept.getOrgUnit().getCid());
        WoquDepDetailOneResponse response =
                restTemplate.postForObject(SAVE_OR_UPDATE, request, WoquDepDetailOneResponse.class);
        if (response.getSuccess()) {
            // The new department's id comes back under the "did" key of the data map and is cast
            // to Integer. A failed save returns null.
            return (Integer) response.getData().get("did");
        }
        return null;
    }

    @Override
    public Boolean updateDept(WoquDeptDTO dept) {
        CommonOrgSaveRequest request = mapping.bean2Map(dept, CommonOrgSaveRequest.class);
        // Unlike createNewDept, the bid is copied onto the request explicitly, and no start date
        // is stamped, so the caller's value is sent as given.
        request.setBid(dept.getOrgUnit().getBid());
        request.setCid(dept.getOrgUnit().getCid());
        WoquDepDetailOneResponse response =
                restTemplate.postForObject(SAVE_OR_UPDATE, request, WoquDepDetailOneResponse.class);
        return response.getSuccess();
    }

    @Override
    public Boolean updateDeptStatus(Long cid, Integer did, Integer orgStatus) {
        CommonOrgSetStatusRequest request = new CommonOrgSetStatusRequest();
        request.setCid(cid);
        request.setDid(did);
        request.setOrgStatus(orgStatus);
        // postForLocation reads no response body, so the server's answer is never inspected. True
        // is returned whenever the call returns without throwing.
        restTemplate.postForLocation(SET_ORG_STATUS, request);
        return true;
    }

}
