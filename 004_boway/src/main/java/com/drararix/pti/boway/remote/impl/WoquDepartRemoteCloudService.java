/*
 * Puts department operations onto HrCommonOrganizationApi calls. Each method builds a request
 * object from its arguments, calls one or two organization endpoints, and turns the returned
 * Response into a plain result. List and detail data come back as maps and are converted to
 * WoquDeptDTO through WoquMapping. Saves go the other way, mapping a WoquDeptDTO into a
 * CommonOrgSaveRequest. Failures are reported by logging the response message and returning null
 * or false, and a failed create also sends a notification through DingUtils carrying the MDC
 * traceId. The class holds no state of its own between calls beyond its injected collaborators.
 */
package com.drararix.pti.boway.remote.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.pti.boway.mapstruct.WoquMapping;
import com.drararix.pti.boway.remote.IWoquDepartRemote;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;
import com.drararix.pti.boway.util.DingUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "WoquDepartRemoteCloudService")
public class WoquDepartRemoteCloudService implements IWoquDepartRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquDepartRemoteCloudService.class);
    @Autowired
    private HrCommonOrganizationApi organizationApi;
    @Autowired
    private WoquMapping mapping;
    @Autowired
    private DingUtils dingUtils;
    /**
     * Same API type as organizationApi; only deptExtendList calls through this field, and every
     * other method uses organizationApi.
     */
    @Autowired
    private HrCommonOrganizationApi hrCommonOrganizationApi;

    /**
     * Fetches only units whose status is "effective" for tenant cid. The success flag is not
     * checked: a null data payload simply leaves the working list empty before it is mapped to
     * WoquDeptDTO.
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(final Long cid) {
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);

        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        if (Argument.isNotNull(response)) {

            return mapping.mapping(response, WoquDeptDTO.class);
        }
        return new ArrayList<>();
    }

    /**
     * Makes two extendList calls for tenant cid, first "effective" and then "expired", and
     * concatenates them with effective units first. Nothing is deduplicated, so a unit returned by
     * both calls appears twice. Each call contributes nothing when its data is null.
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAllTwo(final Long cid) {
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);

        CommonOrgRequest requestExpired = new CommonOrgRequest();
        requestExpired.setCid(cid);
        requestExpired.setOrganizationUnitStatus("expired");
        Response<List<Map<String, Object>>> responseExpired = organizationApi.extendList(requestExpired);

        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        if (Argument.isNotNull(responseExpired.getData())) {
            response.addAll(responseExpired.getData());
        }
        if (Argument.isNotNull(response)) {

            return mapping.mapping(response, WoquDeptDTO.class);
        }
        return new ArrayList<>();
    }

    /**
     * Looks up a single unit by cid and unitCode. On success the data map is converted to
     * WoquDeptDTO; on failure the message is logged and null is returned, so callers must handle
     * null.
     */
    @Override
    public WoquDeptDTO getDepartmentDetail(final Long cid, final String unitCode) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);

        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquDeptDTO.class);
        }
        log.error("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因：" + response.getMsg());
        return null;
    }


    /**
     * Creates a unit and returns the new numeric did from OrgSaveReturnDto. On failure it logs the
     * request, sends a "createNewDept--fail" notification with cid, traceId and message, and
     * returns null. dept.getOrgUnit() must be non-null.
     */
    @Override
    public Integer createNewDept(final WoquDeptDTO dept) {
        log.error("createNewDept:"+dept.toString());
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        // The tenant id is taken from the nested orgUnit and overrides whatever the mapper
        // produced.
        request.setCid(dept.getOrgUnit().getCid());
        log.info("createNewDept----> {}" + JsonUtil.toJson(request));
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_createNewDept:调用接口失败，失败原因：" + response.getMsg() + "--createNewDept-->" + JsonUtil.toJson(dept));
            dingUtils.sendNotify("createNewDept--fail", request.getCid(), MDC.get("traceId"), response.getMsg());
            return null;
        }
        return response.getData().getDid();
    }

    /**
     * Shares the saveOrUpdate endpoint with createNewDept. It also copies bid from orgUnit so that
     * the call updates an existing unit, and it attaches an approval map. It returns only the
     * call's success flag, and unlike create it sends no notification on failure.
     */
    @Override
    public Boolean updateDept(final WoquDeptDTO dept, Integer[] matrixReports, Integer[] approvers, Integer[] lineSupervisors) {
        log.error("updateDept:"+dept.toString());

        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        request.setBid(dept.getOrgUnit().getBid());
        request.setCid(dept.getOrgUnit().getCid());

        // Each approval key is put even when its array is null, so the request always carries the
        // key with an explicit null; for example matrixReports {5} with approvers null yields
        // matrixReports=[5] and approvers=null.
        Map<String, Object> orgUnitApproval = new HashMap<>();
        if (matrixReports != null) {
            orgUnitApproval.put("matrixReports", matrixReports);
        }else {
            orgUnitApproval.put("matrixReports", null);
        }
        if (approvers != null) {
            orgUnitApproval.put("approvers", approvers);
        }else {
            orgUnitApproval.put("approvers", null);
        }
        if (lineSupervisors != null) {
            orgUnitApproval.put("lineSupervisors", lineSupervisors);
        }else {
            orgUnitApproval.put("lineSupervisors", null);
        }

        if (lineSupervisors != null) {
            orgUnitApproval.put("dottedSupervisors", lineSupervisors);
        }else {
            orgUnitApproval.put("dottedSupervisors", null);
        }

        if (orgUnitApproval.size() > 0) {
            request.setOrgUnitApproval(orgUnitApproval);
        }

        log.info("updateDept----> {}" + JsonUtil.toJson(request));

        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_updateDept:调用接口失败，失败原因：" + response.getMsg() + "--updateDept-->" + JsonUtil.toJson(dept));
        }
        return response.isSuccess();
    }

    /**
     * Resolves a department's bid from its numeric did. It returns null in two cases, a failed
     * call and a successful call with no data, and logs a different message for each.
     */
    @Override
    public String getDeptBid(final Long cid, final Integer did) {
        FindOrganizationRequest request1=new FindOrganizationRequest();
        request1.setCid(cid);
        request1.setDid(did);

        Response<BaseOrganizationDto> response1 =  organizationApi.findOne(request1);
        if(response1.isSuccess()){
            if(response1.getData()!=null){
                log.error(did+"---bid----"+response1.getData().getBid());
                return response1.getData().getBid();
            }else {
                log.error(did+"---WoquDepartRemoteCloudService_getDeptBid:取出来bid为空" );
            }

        }else {
            log.error(did+"---WoquDepartRemoteCloudService_getDeptBid:调用接口失败，失败原因：" + response1.getMsg());
        }
        return null;
    }

    /**
     * Passes orgStatus through unchanged. The result is the call's success flag, not the Boolean
     * carried in the response data.
     */
    @Override
    public Boolean updateDeptStatus(final Long cid, final Integer did, final Integer orgStatus) {
        CommonOrgSetStatusRequest request = new CommonOrgSetStatusRequest();
        request.setCid(cid);
        request.setDid(did);
        request.setOrgStatus(orgStatus);

        log.info("updateDeptStatus----> {}" + JsonUtil.toJson(request));
        Response<Boolean> response = organizationApi.changeOrgStatus(request);
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_updateDeptStatus:调用接口失败，失败原因：" + response.getMsg() + "--updateDeptStatus-->" + JsonUtil.toJson(request));
        }
        return response.isSuccess();
    }

    /**
     * Narrows extendList to one department by sending a one-element dids list together with the
     * "effective" status. The raw maps are returned without mapping, and null means the call
     * failed.
     */
    @Override
    public List<Map<String, Object>> deptExtendList(final Long cid, final Integer did) {
        CommonOrgRequest request = new CommonOrgRequest();
        request.setCid(cid);
        List<Integer> dids = new ArrayList<>();
        dids.add(did);
        request.setDids(dids);
        request.setOrganizationUnitStatus("effective");
        log.error("deptExtendList:" + JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = hrCommonOrganizationApi.extendList(request);
        if (response.isSuccess()) {
            return response.getData();
        }
        return null;
    }
}
