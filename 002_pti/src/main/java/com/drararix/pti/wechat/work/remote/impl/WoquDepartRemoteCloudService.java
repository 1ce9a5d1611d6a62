/*
 * Adapts department reads and writes to the HR organization and work-unit query services. Lookups
 * return null or an empty list on a failed call, except listDeptsDetailForAll, which throws
 * BizException. Writes go through saveOrUpdate: the create methods map a DTO into a save request
 * and return the new did, while updateDept and updateDeptExpired first fetch the stored department
 * by did to reuse its bid, unit code, parent and name. updateDeptExpired can rename the unit code
 * with the okr-delete prefix, and listDeptsDetailForAllTwo drops departments carrying that prefix,
 * so such departments stop appearing in the full listing.
 */
package com.drararix.pti.wechat.work.remote.impl;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.wechat.work.mapstruct.WoquMapping;
import com.drararix.pti.wechat.work.remote.IWoquDepartRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquBoboDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquOrgUnitDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.DingUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquDepartRemoteCloudService")
public class WoquDepartRemoteCloudService implements IWoquDepartRemote {

    /**
     * 部门过期标记删除时, unitCode会加上此前缀
     */
    private static final String OKR_MARK_UNIT_CODE_DELETE = "okr-delete";

    @Autowired
    private HrCommonOrganizationApi organizationApi;
    @Autowired
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;
    @Autowired
    private WoquMapping mapping;
    @Autowired
    private DingUtils dingUtils;

    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {

        // Only effective departments are requested, so expired ones are absent here, unlike in
        // listDeptsDetailForAllTwo.
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        // 生效的
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);
        // A failed call throws BizException carrying the service message rather than returning an
        // empty list.
        if (!responseEffective.isSuccess()) {
            throw new BizException(responseEffective.getMsg());
        } else {
            List<Map<String, Object>> response = new ArrayList<>();
            // Null data from a successful call is skipped, leaving the collected list empty.
            if (Argument.isNotNull(responseEffective.getData())) {
                response.addAll(responseEffective.getData());
            }
            if (Argument.isNotNull(response)) {
                return mapping.mapping(response, WoquDeptDTO.class);
            } else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Looks up one department by unit code. A failed call or empty data is logged and returns
     * null, so callers must handle null.
     */
    @Override
    public BaseOrganizationDto findOne(Long cid, String unitCode) {
        log.error("WoquDepartRemoteCloudService_findOne:请求成功：" + cid + "----" + unitCode);
        FindOrganizationRequest request = new FindOrganizationRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);
        Response<BaseOrganizationDto> response = organizationApi.findOne(request);
        if (response.isSuccess() && response.getData() != null) {
            log.error("WoquDepartRemoteCloudService_findOne:请求成功：" + response.getData().getDid());
            return response.getData();
        } else {
            log.error("WoquDepartRemoteCloudService_findOne:请求失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    /**
     * Finds a department by unit code regardless of status by passing every status from
     * WorkUnitStatusEnum to listByParams. When several rows match, the first one in the response
     * is returned; it returns null on failure or no match.
     */
    private BaseOrganizationDto findOneIgnoreStatus(long cid, String unitCode) {
        OrganizationParamsRequest request = new OrganizationParamsRequest();
        request.setCid(cid);
        request.setUnitCodes(Lists.newArrayList(unitCode));
        request.setOrganizationUnitStatus(WorkUnitStatusEnum.getAllStatus());
        Response<List<BaseOrganizationDto>> response = organizationApi.listByParams(request);
        log.info("调用人事接口listByParam:request={}, response={}", JsonUtil.toJson(request), JsonUtil.toJson(response));
        if (response.isSuccess() && CollectionUtils.isNotEmpty(response.getData())) {
            return response.getData().get(0);
        }
        return null;
    }

    /**
     * Same lookup as the unit-code variant but keyed by did. updateDept and updateDeptExpired rely
     * on it to load the stored bid and unit code, and treat its null as a failed update.
     */
    @Override
    public BaseOrganizationDto findOne(Long cid, Integer did) {
        FindOrganizationRequest request = new FindOrganizationRequest();
        request.setCid(cid);
        request.setDid(did);
        Response<BaseOrganizationDto> response = organizationApi.findOne(request);
        if (response.isSuccess() && response.getData() != null) {
            log.error("WoquDepartRemoteCloudService_findOne:请求成功：" + response.getData());
            return response.getData();
        } else {
            log.error("WoquDepartRemoteCloudService_findOne:请求失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    /**
     * Uses the same findOne endpoint as the unit-code lookup, passing companyCode as the unit
     * code, so it returns whichever department carries that code.
     */
    @Override
    public BaseOrganizationDto findRootOne(Long cid, String companyCode) {
        log.error("WoquDepartRemoteCloudService_findRootOne:请求成功：" + cid + "----" + companyCode);
        FindOrganizationRequest request = new FindOrganizationRequest();
        request.setCid(cid);
        request.setUnitCode(companyCode);
        Response<BaseOrganizationDto> response = organizationApi.findOne(request);
        if (response.isSuccess() && response.getData() != null) {
            log.error("WoquDepartRemoteCloudService_findRootOne:请求成功：" + response.getData());
            return response.getData();
        }
        log.error("WoquDepartRemoteCloudService_findRootOne:请求失败：" + response.getMsg());
        return null;
    }

    /**
     * Merges effective and expired departments, effective first. Unlike listDeptsDetailForAll it
     * does not throw on a failed call: a response without data just contributes no rows.
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid) {
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);

        CommonOrgRequest requestExpired = new CommonOrgRequest();
        requestExpired.setCid(cid);
        requestExpired.setOrganizationUnitStatus("expired");
        Response<List<Map<String, Object>>> responseExpired = organizationApi.extendList(requestExpired);

        log.info("查询到喔趣部门: responseEffective={}, responseExpired={}",
                JsonUtil.toJson(responseEffective), JsonUtil.toJson(responseExpired));
        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        if (Argument.isNotNull(responseExpired.getData())) {
            response.addAll(responseExpired.getData());
        }

        // 过滤掉unitCode带删除标记前缀的部门
        List<WoquDeptDTO> resultList = mapping.mapping(response, WoquDeptDTO.class);
        // Each mapped department needs a non-null orgUnit and unitCode, or this filter throws
        // NullPointerException. Example: a department expired with unitCode D01 and
        // isExpireUnitCode true is stored as okr-delete-D01-<object id> and dropped here, while
        // one expired with the flag false keeps D01 and stays in the list.
        return resultList.stream().filter(e -> !e.getOrgUnit().getUnitCode().startsWith(OKR_MARK_UNIT_CODE_DELETE))
                .collect(Collectors.toList());
    }

    @Override
    public WoquDeptDTO getDepartmentDetail(Long cid, String unitCode) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);
        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if (response.isSuccess()) {
            // The (Object) cast selects the single-object mapping overload rather than the list
            // one used elsewhere, so one WoquDeptDTO is returned; failures return null.
            return mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
        } else {
            log.error("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    @Override
    public Integer createNewDept(WoquDeptDTO dept) {
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        // cid is set explicitly from the DTO's orgUnit after mapping; dept and its orgUnit must be
        // non-null here.
        request.setCid(dept.getOrgUnit().getCid());
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        // On failure the error is logged, sent to the notifier and the WeChat robot monitor, and
        // null is returned instead of a did, so callers must check for null.
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_createNewDept:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("createNewDept--fail", request.getCid(), MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquDepartRemoteCloudService",
                    "createNewDept", String.valueOf(dept.getOrgUnit().getCid()), JsonUtil.toJson(request),
                    JsonUtil.toJson(response), response.getMsg());
            return null;
        }
        return response.getData().getDid();
    }

    @Override
    public Integer boboCreateNewDept(WoquBoboDeptDTO dept) {
        // Same flow as createNewDept for the WoquBoboDeptDTO shape, including null on failure; the
        // request JSON is logged before the call.
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        request.setCid(dept.getOrgUnit().getCid());
        log.error("WoquDepartRemoteCloudService_bobcreateNewDept:"+JsonUtil.toJson(request));
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_bobcreateNewDept:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobcreateNewDept--fail", request.getCid(), MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquDepartRemoteCloudService",
                    "bobcreateNewDept", String.valueOf(dept.getOrgUnit().getCid()), JsonUtil.toJson(request),
                    JsonUtil.toJson(response), response.getMsg());
            return null;
        }
        return response.getData().getDid();
    }

    @Override
    public Boolean updateDept(WoquDeptDTO dept) {
        WoquOrgUnitDTO orgUnit = dept.getOrgUnit();
        //查询原来的bid等信息进行编辑
        BaseOrganizationDto one = this.findOne(orgUnit.getCid(), orgUnit.getDid());
        if (one == null) {
            return false;
        } else {
            orgUnit.setBid(one.getBid());
            orgUnit.setUnitCode(one.getUnitCode());
        }
        //开始日期设为当日
        orgUnit.setStartDate(DateUtils.localDate2String(LocalDate.now()));
        orgUnit.setEndDate("9999-12-12");
        // Only a missing parentDid or name is filled from the stored record, so a caller can
        // change either by setting it and keep it by leaving it null.
        if (orgUnit.getParentDid() == null) {
            orgUnit.setParentDid(one.getParentDid());
        }
        if (orgUnit.getName() == null) {
            orgUnit.setName(one.getName());
        }
        // The request is built after the orgUnit adjustments above, and bid and cid are set again
        // on the request itself from orgUnit.
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        request.setBid(orgUnit.getBid());
        request.setCid(orgUnit.getCid());
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        // A failed save is logged and sent to the monitor but not to the notifier; the caller only
        // sees false.
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_updateDept:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquDepartRemoteCloudService", "updateDept",
                    String.valueOf(dept.getOrgUnit().getCid()), JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
        }
        return response.isSuccess();
    }

    /**
     * Marks a department expired by saving a hand-built orgUnit map. The stored bid, name and
     * parent are kept, startDate is today and endDate is the day before startDate, so the validity
     * period closes at once.
     */
    @Override
    public Boolean updateDeptExpired(Long cid, Integer did, boolean isExpireUnitCode) {
        //查询原来的bid等信息进行编辑
        BaseOrganizationDto one = this.findOne(cid, did);
        if (one == null) {
            return false;
        }
        HashMap<String, Object> orgUnitMap = new HashMap<>();
        orgUnitMap.put("cid", cid);
        orgUnitMap.put("did", did);
        orgUnitMap.put("bid", one.getBid());
        orgUnitMap.put("name", one.getName());
        orgUnitMap.put("parentDid", one.getParentDid());
        orgUnitMap.put("startDate", DateUtils.localDate2String(LocalDate.now()));
        orgUnitMap.put("endDate", DateUtils.localDate2String(LocalDate.now().minusDays(1)));
        orgUnitMap.put("organizationUnitStatus", "expired");
        // 保存unitCode
        String unitCode = isExpireUnitCode ? String.format("%s-%s-%s", OKR_MARK_UNIT_CODE_DELETE, one.getUnitCode(),
                IdUtil.objectId()) : one.getUnitCode();
        orgUnitMap.put("unitCode", unitCode);

        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setBid(one.getBid());
        request.setCid(cid);
        request.setOrgUnit(orgUnitMap);

        // Returns false when the initial lookup finds nothing or the save fails; save failures are
        // logged and sent to the monitor.
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            log.error("WoquDepartRemoteCloudService_saveOrUpdate:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquDepartRemoteCloudService", "updateDept",
                    String.valueOf(cid), JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
        }
        return response.isSuccess();
    }

    /**
     * Returns only the service's success flag; failures are neither logged nor reported.
     */
    @Override
    public Boolean updateDeptStatus(Long cid, Integer did, Integer orgStatus) {
        CommonOrgSetStatusRequest request = new CommonOrgSetStatusRequest();
        request.setCid(cid);
        request.setDid(did);
        request.setOrgStatus(orgStatus);
        Response<Boolean> response = organizationApi.changeOrgStatus(request);
        return response.isSuccess();
    }

    /**
     * Collects the numeric dids of child units down to the leaves for the given dids, with the
     * given units themselves included through setContainOwner(true). A failed call or missing data
     * returns an empty list.
     */
    @Override
    public List<Integer> findChildToLeafDids(Long cid, List<String> dids) {
        List<Integer> list = new ArrayList<>();
        WorkUnitQueryRequest request = new WorkUnitQueryRequest();
        request.setCid(cid);
        request.setDids(dids);
        request.setContainOwner(true);
        log.error("findChildToLeafDids:" + JsonUtil.toJson(request));
        Response<Map<String, List<WorkUnitDto>>> response = hrWorkUnitQueryApi.findChildToLeafDids(request);
        log.error("findChildToLeafDids-result:" + JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null) {
            // Only the entry under key "62" is read; units under any other key are ignored.
            if (response.getData().get("62") != null) {
                for (WorkUnitDto dto : response.getData().get("62")) {
                    // isNumeric accepts digits only, so "105" becomes 105, while "-5", "D1" or an
                    // empty did are skipped. A digit string beyond the Integer range still makes
                    // parseInt throw NumberFormatException.
                    if (StringUtils.isNotEmpty(dto.getDid()) && StringUtils.isNumeric(dto.getDid())) {
                        list.add(Integer.parseInt(dto.getDid()));
                    }
                }
            }
        }
        return list;
    }

    private void setDepartmentMap(CommonOrgSaveRequest request, WoquDeptDTO dept) {
    }
}
