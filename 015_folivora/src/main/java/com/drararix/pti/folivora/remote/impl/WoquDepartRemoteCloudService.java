/*
 * Adapts department operations to the HR organisation API by building request objects, calling
 * organizationApi, and converting between raw maps or requests and WoquDeptDTO through the
 * WoquMapping bean. Each public method logs its request as JSON before the call.
 * getDepartmentDetail and createNewDept log a failed response and return null. The two update
 * methods return the response's success flag.
 */
package com.drararix.pti.folivora.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.pti.folivora.mapstruct.WoquMapping;
import com.drararix.pti.folivora.remote.IWoquDepartRemote;
import com.drararix.pti.folivora.remote.dto.WoquDeptDTO;
import com.drararix.pti.folivora.remote.dto.WoquOrgUnitDTO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquDepartRemoteCloudService")
public class WoquDepartRemoteCloudService implements IWoquDepartRemote {

    @Autowired
    private HrCommonOrganizationApi organizationApi;

    @Autowired
    private WoquMapping mapping;

    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
        // Results from the three status queries are appended in order: effective units first, then
        // expired ones, then future-effective ones.
        List<Map<String,Object>> list = new LinkedList<>();
        CommonOrgRequest request = new CommonOrgRequest();
        request.setCid(cid);
        // One request object is reused for all three calls, and only its status changes between
        // them, so every call uses the same cid.
        request.setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
        log.info("WoquDepartRemoteCloudService-listDeptsDetailForAll:"+ JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = organizationApi.extendList(request);
        list.addAll(response.getData());


        request.setOrganizationUnitStatus(WorkUnitStatusEnum.expired.getValue());
        Response<List<Map<String, Object>>> responseOff = organizationApi.extendList(request);
        list.addAll(responseOff.getData());

        request.setOrganizationUnitStatus(WorkUnitStatusEnum.future_effect.getValue());
        Response<List<Map<String, Object>>> responsefure = organizationApi.extendList(request);
        list.addAll(responsefure.getData());
        log.info("所有部门"+JsonUtil.toJson(list));
        // The combined raw maps for all three statuses are handed to the mapping bean in a single
        // call.
        return mapping.mapping(list, WoquDeptDTO.class);

    }

    @Override
    public WoquDeptDTO getDepartmentDetail(Long cid, String unitCode) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);
        log.info("WoquDepartRemoteCloudService-getDepartmentDetail:"+JsonUtil.toJson(request));
        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if(response.isSuccess()){
            // The cast to Object makes the compiler pick a mapping overload that takes Object, so
            // the single data map is converted as one value.
            return mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
        } else {
            log.error("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因："+response.getMsg());
            // A failed lookup yields null, so callers must check for it. The failure reason only
            // goes to the log.
            return null;
        }
    }

    @Override
    public Integer createNewDept(WoquDeptDTO dept) {
        // The DTO is mapped first so that the extra companyLegalBid entry can be put into the
        // resulting orgUnit map. This relies on the mapping producing a non-null orgUnit.
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        Map<String,String> map = new LinkedHashMap<>();
        map.put("name","示例企业");
        map.put("value","1");
        // Stored as a name/value pair, the same shape that setDepartmentMap uses for the section
        // and depart fields.
        request.getOrgUnit().put("companyLegalBid", map);
        // cid is read from the nested org unit, so dept.getOrgUnit() must not be null.
        request.setCid(dept.getOrgUnit().getCid());
        log.info("WoquDepartRemoteCloudService_createNewDept:"+JsonUtil.toJson(request));
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if(!response.isSuccess()){
            log.error("WoquDepartRemoteCloudService_createNewDept:调用接口失败，失败原因："+JsonUtil.toJson(response));
            return null;
        }
        // On success only the did of the saved unit is returned.
        return response.getData().getDid();
    }

    @Override
    public Boolean updateDept(WoquDeptDTO dept) {
        // Uses the same mapping as createNewDept, but copies bid from the org unit and adds no
        // companyLegalBid entry.
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        request.setBid(dept.getOrgUnit().getBid());
        request.setCid(dept.getOrgUnit().getCid());
        log.info("WoquDepartRemoteCloudService-updateDept:"+JsonUtil.toJson(request));
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        // Only the success flag is returned. A failure message is neither logged nor passed on.
        return response.isSuccess();
    }

    @Override
    public Boolean updateDeptStatus(Long cid, Integer did, Integer orgStatus) {
        CommonOrgSetStatusRequest request = new CommonOrgSetStatusRequest();
        request.setCid(cid);
        request.setDid(did);
        request.setOrgStatus(orgStatus);
        log.info("WoquDepartRemoteCloudService-updateDeptStatus:"+JsonUtil.toJson(request));
        Response<Boolean> response = organizationApi.changeOrgStatus(request);
        // Returns whether the call succeeded, not the Boolean carried in the response data.
        return response.isSuccess();
    }

    /**
     * 客户特有的科室和部门字段设置
     * @param request
     * @param dept
     */
    private void setDepartmentMap(CommonOrgSaveRequest request, WoquDeptDTO dept) {
        // Does nothing unless both the request and the DTO have an org unit. Each of the four
        // fields becomes a map with value set to the id and name set to the label. For example,
        // sectionOneId "12" and sectionNameOne "A" give {value=12, name=A} under the key
        // sectionNameOne. A null id or name is stored as a null entry.
        if (request.getOrgUnit() != null && dept.getOrgUnit() != null) {
            WoquOrgUnitDTO dto = dept.getOrgUnit();
            Map<String,Object> sectionNameOne = new HashMap<>();
            sectionNameOne.put("value",dto.getSectionOneId());
            sectionNameOne.put("name",dto.getSectionNameOne());
            request.getOrgUnit().put("sectionNameOne",sectionNameOne);
            Map<String,Object> sectionNameTwo = new HashMap<>();
            sectionNameTwo.put("value",dto.getSectionTwoId());
            sectionNameTwo.put("name",dto.getSectionNameTwo());
            request.getOrgUnit().put("sectionNameTwo",sectionNameTwo);
            Map<String,Object> departNameOne = new HashMap<>();
            departNameOne.put("value",dto.getDepartOneId());
            departNameOne.put("name",dto.getDepartNameOne());
            request.getOrgUnit().put("departNameOne",departNameOne);
            Map<String,Object> departNameTwo = new HashMap<>();
            departNameTwo.put("value",dto.getDepartTwoId());
            departNameTwo.put("name",dto.getDepartNameTwo());
            request.getOrgUnit().put("departNameTwo",departNameTwo);
        }
    }



}
