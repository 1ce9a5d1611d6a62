/*
 * Implements IWqOrgAndEmp by translating Wq department and employee DTOs to and from the HR
 * organisation, employee, position and work-unit services. Department calls go through
 * dOapiOrganizationFacade, and getDept falls back to hrWorkUnitApi when the facade has no unit.
 * Employee listing pages through an employee API, then getEmp(WoquEmpDTO, ...) builds each result
 * from two lookups: position descriptions grouped by bid, and department ids keyed by eid from
 * getDidMap. getDidMap reads work-unit approvals and, when a company profile switch allows,
 * concurrent-post rows. Writes send one employee as nested personal, hire and contact maps. Remote
 * failures become Response.error, null, BizException or WqException depending on the method, and
 * no mutable state is held between calls.
 */
package com.drararix.pti.dingding.sync.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrWorkUnitApi;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.dto.organizationNew.WorkUnitDto;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.domain.request.organizationNew.WorkUnitInfoRequest;
import com.drararix.hr.core.oapi.HrJobOapi;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.api.HrPositionQueryApi;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitApprovalDto;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitApprovalRequest;
import com.drararix.pti.dingding.biz.facade.employee.DOapiEmployeeFacade;
import com.drararix.pti.dingding.biz.facade.organization.BaseOrganizationVO;
import com.drararix.pti.dingding.biz.facade.organization.DOapiOrganizationFacade;
import com.drararix.pti.dingding.biz.facade.organization.OrgUnitApprovalVO;
import com.drararix.pti.dingding.cons.BizLogCodeEnum;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.domain.bo.WqDeptDelBO;
import com.drararix.pti.dingding.domain.bo.WqDeptGetBO;
import com.drararix.pti.dingding.domain.bo.WqDeptListBO;
import com.drararix.pti.dingding.domain.bo.WqEmpDelBO;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.dingding.domain.dto.WoquEmpDTO;
import com.drararix.pti.dingding.domain.dto.WoquHireInfoDTO;
import com.drararix.pti.dingding.domain.dto.WoquPersonalInfoDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.util.BizLogUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose only fields are injected collaborators and the logger, so each call works on
 * local variables alone.
 */
@Component
public class IWqOrgAndEmpImpl implements IWqOrgAndEmp {

    private static final Logger log = LoggerFactory.getLogger(IWqOrgAndEmpImpl.class);

    /**
     * Serves every department operation here: listing by cid, status or dids, and create and
     * update, where delete is also sent as an update.
     */
    @Resource
    private DOapiOrganizationFacade dOapiOrganizationFacade;
    /**
     * Employee facade used for the 100-per-page listing in getEmployeesForAll and for saveBatch,
     * update and dimission.
     */
    @Resource
    private DOapiEmployeeFacade dOapiEmployeeFacade;
    /**
     * Job API, read only through queryJob and queryJobByBid.
     */
    @Resource
    private HrJobOapi hrJobOapi;
    /**
     * Source of the approval did lists per eid that getDidMap turns into the eid-to-dids map.
     */
    @Resource
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;
    /**
     * Position lookups; results are grouped by bid so getEmp can find a position description from
     * the hire info's positionBid.
     */
    @Resource
    private HrPositionQueryApi hrPositionQueryApi;
    /**
     * Records the request and response of each page after the first in getEmployeesForAll.
     */
    @Resource
    private BizLogUtils bizLogUtils;
    /**
     * Reads per-company switches: SYNC_PENDINGTOHIRE in listEmp and SYNC_CONCURRENT_POST_INFO in
     * getDidMap.
     */
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    /**
     * Paged single-table reader that getDidMap uses to collect extra dids for each eid when
     * concurrent posts are synced.
     */
    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;
    /**
     * Fallback source for getDept when the organisation facade returns no unit for the did.
     */
    @Resource
    private HrWorkUnitApi hrWorkUnitApi;
    /**
     * Query-centre employee search behind listAllEmpWanQuan2 and its terminated-staff helper.
     */
    @Resource
    private HrEmployeeQueryApi hrEmployeeQueryApi;
    /**
     * Employee API read only by listAllEmpWanQuan, which pages 500 at a time, unlike the facade
     * path in getEmployeesForAll.
     */
    @Resource
    private HrCommonEmployeeApi employeeApi;


    /**
     * Lists the effective units of a company and groups them by parent did, so each key maps to
     * that parent's direct children. Example: units 2 and 3 under parent 1 and unit 4 under parent
     * 2 give {1:[2,3], 2:[4]}. Key order follows groupingBy's map and is not tree order.
     */
    @Override
    public Response<LinkedHashMap<Integer, List<WqDeptDTO>>> listDept(WqDeptListBO wqDeptListBO) {
        // Filled and returned by processDepList; the method returns only after that call.
        LinkedHashMap<Integer, List<WqDeptDTO>> linkedHashMap = new LinkedHashMap<>();
        CommonOrgRequest organizationParamsRequest = new CommonOrgRequest();
        organizationParamsRequest.setCid(wqDeptListBO.getCid());
        organizationParamsRequest.setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
        Response<List<BaseOrganizationVO>> response = dOapiOrganizationFacade.listByParams(organizationParamsRequest);
        LinkedHashMap<Integer, List<WqDeptDTO>> listMap = new LinkedHashMap<>();
        // A failed lookup returns the error.
        if (response.getCode() == 0) {
            List<BaseOrganizationVO> list = response.getData();
            // Collectors.groupingBy throws NullPointerException for a null key, so every unit
            // returned must carry a parentDid.
            Map<Integer, List<BaseOrganizationVO>> map = list.stream().collect(Collectors.groupingBy(item -> (item.getOrgUnit().getParentDid())));
            listMap = processDepList(map, linkedHashMap, wqDeptListBO.getCid());
            return Response.success(listMap);
        }
        return Response.error(response.getCode(), response.getMsg());
    }


    /**
     * Converts each parent's group of organisation VOs into WqDeptDTOs and stamps the caller's cid
     * on them, since the VOs do not supply it here. It writes into the map passed in and returns
     * that same instance.
     */
    private LinkedHashMap<Integer, List<WqDeptDTO>> processDepList(Map<Integer, List<BaseOrganizationVO>> map, LinkedHashMap<Integer, List<WqDeptDTO>> linkedHashMap, Long cid) {
        for (Map.Entry<Integer, List<BaseOrganizationVO>> entry : map.entrySet()) {
            List<BaseOrganizationVO> baseOrganizationDtoList = entry.getValue();
            List<WqDeptDTO> wqDeptDTOList = new ArrayList<>();
            for (BaseOrganizationVO baseOrganizationVO : baseOrganizationDtoList) {
                WqDeptDTO wqDeptDTO = new WqDeptDTO();
                wqDeptDTO.setName(baseOrganizationVO.getOrgUnit().getName());
                wqDeptDTO.setUnitCode(baseOrganizationVO.getOrgUnit().getUnitCode());
                wqDeptDTO.setDid(baseOrganizationVO.getOrgUnit().getDid());
                wqDeptDTO.setPid(baseOrganizationVO.getOrgUnit().getParentDid());
                wqDeptDTO.setCid(cid);
                // The approval part is dereferenced directly, so every listed unit needs a
                // non-null orgUnitApproval or the whole listing throws.
                wqDeptDTO.setManagerEidList(baseOrganizationVO.getOrgUnitApproval().getLineSupervisors());
                wqDeptDTOList.add(wqDeptDTO);
            }
            linkedHashMap.put(entry.getKey(), wqDeptDTOList);
        }
        return linkedHashMap;
    }

    /**
     * Creates a unit from the DTO and returns only the saved name, unitCode, did and parent did.
     * Cid and manager eids are not copied back.
     */
    @Override
    public Response<WqDeptDTO> createDept(WqDeptDTO wqDeptDTO) {
        // Gson serialises the DTO and fastjson reads it back as a Map, so the orgUnit payload uses
        // the DTO's JSON field names as keys.
        Map map = JSONObject.parseObject(GsonUtil.toJson(wqDeptDTO), Map.class);
        CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
        commonOrgSaveRequest.setOrgUnit(map);
        commonOrgSaveRequest.setCid(wqDeptDTO.getCid());
        Response<OrgSaveReturnDto> response = dOapiOrganizationFacade.createOrgnization(commonOrgSaveRequest);
        WqDeptDTO wqDeptDTO1 = new WqDeptDTO();
        if (response.getCode() == 0) {
            OrgSaveReturnDto orgSaveReturnDto = response.getData();
            wqDeptDTO1.setName(orgSaveReturnDto.getName());
            wqDeptDTO1.setUnitCode(orgSaveReturnDto.getUnitCode());
            wqDeptDTO1.setDid(orgSaveReturnDto.getDid());
            wqDeptDTO1.setPid(orgSaveReturnDto.getParentDid());
            return Response.success(wqDeptDTO1);
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    /**
     * Updates a unit in two ordered remote calls. The current unit is read by did first because
     * the update request needs its bid. The whole DTO is then sent as the orgUnit map.
     */
    @Override
    public Response<WqDeptDTO> updateDept(WqDeptDTO wqDeptDTO) {
        CommonOrgRequest organizationParamsRequest = new CommonOrgRequest();
        List<String> unitCodes = new ArrayList<>();
        unitCodes.add(wqDeptDTO.getUnitCode());
        organizationParamsRequest.setDids(Arrays.asList(wqDeptDTO.getDid()));
        organizationParamsRequest.setCid(wqDeptDTO.getCid());
        Response<List<BaseOrganizationVO>> response = dOapiOrganizationFacade.listByParams(organizationParamsRequest);
        if (response.getCode() == 0) {
            List<BaseOrganizationVO> list = response.getData();
            // Takes the first match; an empty result throws IndexOutOfBoundsException before any
            // update is attempted.
            BaseOrganizationDto baseOrganizationDto = list.get(0).getOrgUnit();
            String bid = baseOrganizationDto.getBid();
            Map map = JSONObject.parseObject(GsonUtil.toJson(wqDeptDTO), Map.class);
            CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
            // A unit without a bid is rejected here, so no update call is made for it.
            if (bid == null) {
                return Response.error("组织更新接口bid为null");
            }
            commonOrgSaveRequest.setBid(bid);
            commonOrgSaveRequest.setOrgUnit(map);
            commonOrgSaveRequest.setCid(wqDeptDTO.getCid());
            Response<OrgSaveReturnDto> responses = dOapiOrganizationFacade.updateOrgnization(commonOrgSaveRequest);
            WqDeptDTO wqDeptDTOs = new WqDeptDTO();
            if (responses.getCode() == 0) {
                OrgSaveReturnDto orgSaveReturnDto = responses.getData();
                wqDeptDTOs.setName(orgSaveReturnDto.getName());
                wqDeptDTOs.setUnitCode(orgSaveReturnDto.getUnitCode());
                wqDeptDTOs.setDid(orgSaveReturnDto.getDid());
                wqDeptDTOs.setPid(orgSaveReturnDto.getParentDid());
                return Response.success(wqDeptDTOs);
            }
            return Response.error(responses.getCode(), responses.getMsg());
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    /**
     * Ends a unit by sending an update whose payload includes endDate; no bid is looked up or set,
     * unlike updateDept. A missing endDate is rejected before any remote call.
     */
    @Override
    public Response<WqDeptDTO> delDept(WqDeptDelBO wqDeptDelBO) {
        if (wqDeptDelBO.getEndDate() == null) {
            return Response.error("删除组织，失效时间不能为空");
        }
        // The whole delete BO, including cid, did and endDate, becomes the orgUnit map through the
        // same Gson-to-fastjson round trip as createDept.
        Map map = JSONObject.parseObject(GsonUtil.toJson(wqDeptDelBO), Map.class);
        CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
        commonOrgSaveRequest.setOrgUnit(map);
        commonOrgSaveRequest.setCid(wqDeptDelBO.getCid());
        Response<OrgSaveReturnDto> response = dOapiOrganizationFacade.updateOrgnization(commonOrgSaveRequest);
        WqDeptDTO wqDeptDTOs = new WqDeptDTO();
        if (response.getCode() == 0) {
            OrgSaveReturnDto orgSaveReturnDto = response.getData();
            wqDeptDTOs.setName(orgSaveReturnDto.getName());
            wqDeptDTOs.setUnitCode(orgSaveReturnDto.getUnitCode());
            wqDeptDTOs.setDid(orgSaveReturnDto.getDid());
            wqDeptDTOs.setPid(orgSaveReturnDto.getParentDid());
            return Response.success(wqDeptDTOs);
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    /**
     * Reads one unit by did. When the facade gives no unit, it rebuilds the fields from
     * hrWorkUnitApi instead. Manager eids come only from the facade's approval data, so the
     * fallback path leaves them unset.
     */
    @Override
    public Response<WqDeptDTO> getDept(WqDeptGetBO wqDeptGetBO) {
        CommonOrgRequest organizationParamsRequest = new CommonOrgRequest();
        List<Integer> dids = new ArrayList<>();
        dids.add(wqDeptGetBO.getDid());
        organizationParamsRequest.setDids(dids);
        organizationParamsRequest.setCid(wqDeptGetBO.getCid());
        Response<List<BaseOrganizationVO>> response = dOapiOrganizationFacade.listByParams(organizationParamsRequest);
        WqDeptDTO wqDeptDTOs = new WqDeptDTO();
        if (response.getCode() == 0) {
            List<BaseOrganizationVO> list = response.getData();
            // Only the first facade entry is used; an empty or null list sends control to the
            // work-unit fallback.
            BaseOrganizationVO first = CollectionUtils.isEmpty(list) ? null : list.get(0);
            BaseOrganizationDto baseOrganizationDto = first == null ? null : first.getOrgUnit();
            OrgUnitApprovalVO orgUnitApprovalVO = first == null ? null : first.getOrgUnitApproval();
            if (baseOrganizationDto == null) {
                WorkUnitInfoRequest request = new WorkUnitInfoRequest();
                request.setCid(wqDeptGetBO.getCid());
                request.setDid(wqDeptGetBO.getDid());
                Response<List<WorkUnitDto>> workUnitResponse = hrWorkUnitApi.queryWorkUnit(request);
                // A failed fallback query is returned as that call's error, not the facade's.
                if (workUnitResponse.getCode() != 0) {
                    return Response.error(workUnitResponse.getCode(), workUnitResponse.getMsg());
                }
                List<WorkUnitDto> workUnitDtoList = workUnitResponse.getData();
                // Each work unit overwrites the same DTO, so the last one wins. An empty list
                // leaves every field null and still returns success.
                for (WorkUnitDto workUnitDto : workUnitDtoList) {
                    wqDeptDTOs.setName(workUnitDto.getName());
                    wqDeptDTOs.setUnitCode(workUnitDto.getUnitCode());
                    wqDeptDTOs.setDid(workUnitDto.getDid());
                    wqDeptDTOs.setPid(workUnitDto.getParentDid());
                    wqDeptDTOs.setOrganizationUnitStatus(workUnitDto.getOrganizationUnitStatus());
                }
            } else {
                wqDeptDTOs.setName(baseOrganizationDto.getName());
                wqDeptDTOs.setUnitCode(baseOrganizationDto.getUnitCode());
                wqDeptDTOs.setDid(baseOrganizationDto.getDid());
                wqDeptDTOs.setPid(baseOrganizationDto.getParentDid());
                wqDeptDTOs.setOrganizationUnitStatus(baseOrganizationDto.getOrganizationUnitStatus());
            }
            // The first entry's approval data, when present, gives the manager eids.
            if (orgUnitApprovalVO != null) {
                log.error("getDept_LineSupervisors：{}", orgUnitApprovalVO.getLineSupervisors());
                wqDeptDTOs.setManagerEidList(orgUnitApprovalVO.getLineSupervisors());
            }
            return Response.success(wqDeptDTOs);
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    /**
     * Builds the full sync list for a company. It loads all employees and positions, gathers extra
     * dids per eid in batches, drops excluded hiring statuses, and converts each remaining record
     * with getEmp. getDidMap can throw WqException out of this method.
     */
    @Override
    public Response<List<WqEmpDTO>> listEmp(WqEmpListBO wqEmpListBO) throws WqException {
        List<WqEmpDTO> wqEmpDTOList = new ArrayList<>();
        List<WoquEmpDTO> lists = getEmployeesForAll(wqEmpListBO.getCid(), null);
        // Null means an employee page call failed. A company with no employees yields an empty
        // list and ends as an empty success.
        if (lists == null) {
            return Response.error("人员查询失败");
        }
        List<PositionDto> list = queryPosition(wqEmpListBO.getCid());
        // Stays null when the position query fails; getEmp then skips position descriptions for
        // every employee.
        Map<String, List<PositionDto>> map = null;
        if (list != null) {
            map = list.stream().collect(Collectors.groupingBy(PositionDto::getBid));
        } else {
            log.error("职位查询为空");
        }
        //获取主管did信息
        List<Integer> eidList = lists.stream().map(WoquEmpDTO::getEid).collect(Collectors.toList());
        // Collects the dids for all batches; keys are eid strings, which getEmp looks up with
        // eid.toString().
        Map<String, List<String>> eid2DidsMap = new HashMap<>();
        List<Integer> eidSubList = new ArrayList<>();
        // Batches eids for getDidMap so that no single approval query carries more than 1000 eids.
        for (int i = 0; i < eidList.size(); i++) {
            Integer eid = eidList.get(i);
            eidSubList.add(eid);
            // Flushes at 1000 entries or at the last eid. Example: 2,500 eids give calls of 1000,
            // 1000 and 500. No eids means no call and an empty map.
            if (eidSubList.size() == 1000 || i == eidList.size() - 1) {
                Map<String, List<String>> eid2DidsMap2 = getDidMap(wqEmpListBO.getCid(), eidSubList);
                eid2DidsMap.putAll(eid2DidsMap2);
                eidSubList.clear();
            }
        }
        //是否同步待入职人员
        List<String> noSyncHiringStatusList = new ArrayList<>();
        // Terminated employees are skipped every time.
        noSyncHiringStatusList.add(HiringStatusEnum.Terminated.toString());
        // PendingToHire is also skipped when the profile value, looked up with "Y" as third
        // argument, equals "N" ignoring case.
        if ("N".equalsIgnoreCase(linkCompanyProfileService.getLinkCompanyProfileDO(wqEmpListBO.getCid(), CompanyProfileNameEnum.SYNC_PENDINGTOHIRE.name(), "Y"))) {
            noSyncHiringStatusList.add(HiringStatusEnum.PendingToHire.name());
        }
        //直接使用全量人员重新处理
        for (WoquEmpDTO woquEmpDTO : lists) {
            woquEmpDTO.setCid(wqEmpListBO.getCid());
            // hireInfo is dereferenced without a check here, so every listed record must carry
            // hire info.
            if (noSyncHiringStatusList.contains(woquEmpDTO.getHireInfo().getHiringStatus())) {
                continue;
            }
            WqEmpDTO wqEmpDTO = getEmp(woquEmpDTO, map, eid2DidsMap);
            wqEmpDTOList.add(wqEmpDTO);
        }
        return Response.success(wqEmpDTOList);
    }

    /**
     * Variant of listEmp that skips the did batching and the PendingToHire switch. Only records
     * with no hireInfo or with Terminated status are skipped, so pending hires are always
     * included.
     */
    @Override
    public Response<List<WqEmpDTO>> listEmpWanQuan(WqEmpListBO wqEmpListBO) throws WqException {
        List<WqEmpDTO> wqEmpDTOList = new ArrayList<>();
        List<WoquEmpDTO> lists = getEmployeesForAll(wqEmpListBO.getCid(), null);
        if (lists == null) {
            return Response.error("人员查询失败");
        }
        log.error("查询人员数据listEmpWanQuan:{}", lists.size());
        List<PositionDto> list = queryPosition(wqEmpListBO.getCid());
        Map<String, List<PositionDto>> map = null;
        if (list != null) {
            map = list.stream().collect(Collectors.groupingBy(PositionDto::getBid));
        } else {
            log.error("职位查询为空");
        }

        //直接使用全量人员重新处理
        Map<String, List<String>> eid2DidsMap = new HashMap<>();
        for (WoquEmpDTO woquEmpDTO : lists) {
            woquEmpDTO.setCid(wqEmpListBO.getCid());
            if (woquEmpDTO.getHireInfo() == null || HiringStatusEnum.Terminated.toString().equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
                continue;
            }
            WqEmpDTO wqEmpDTO = getEmp(woquEmpDTO, map, eid2DidsMap);
            wqEmpDTOList.add(wqEmpDTO);
        }
        return Response.success(wqEmpDTOList);
    }

    /**
     * Returns raw WoquEmpDTO records for every listed hiring status, Terminated included, read
     * through employeeApi 500 per page. When a page fails or no employee matches, the caller
     * receives null, not an error Response.
     */
    @Override
    public Response<List<WoquEmpDTO>> listAllEmpWanQuan(WqEmpListBO wqEmpListBO) throws WqException {
        List<WoquEmpDTO> list = Lists.newArrayList();
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
        String[] concatColumnCodes = {
                "gmt_last_work",
                "date_of_join",
                "hiring_status",
                "employee_code"
        };
        // Only these four hire columns are requested, so other hire fields of the mapped DTOs stay
        // unset.
        commonColumnCodesDTO.setHireColumnCodes(concatColumnCodes);
        request.setColumnCodes(commonColumnCodesDTO);
        //设置固定分页参数
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(wqEmpListBO.getCid());
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        // Status list 0 and these six hiring statuses filter the query. Example: 1,200 matches at
        // 500 per page give totalPage 3, so pages 2 and 3 follow the first call.
        request.setHiringStatus(Arrays.asList("Active", "Probation", "Leaving", "FullTime", "PendingToHire", "Terminated"));
        request.setStatusList(Collections.singletonList(0));
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            return null;
        }
        //获取第一页数据
        list = page.getList().stream().map(e -> mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        //根据总页数，循环重复调人员接口，获取第一页之后的数据，直至最后一页
        for (pageInd++; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            if (!response.isSuccess()) {
                // One failed page discards the pages already gathered, and the method returns
                // null.
                log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败，当前页数={}，总页数={}，失败原因={}",
                        pageInd, totalPage, response.getMsg());
                return null;
            }
            List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e -> mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
            list.addAll(tmplist);
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求成功，当前页数={}，总页数={}，本次获取到的人员数：{}", pageInd, totalPage, tmplist.size());
        }
        //====日志：员工信息列表======
        for (int i = 0; i < list.size(); i++) {
            if (i < 5) {
                log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求结束，打印5个返回结果的值，当前第{}个={}", i, JsonUtil.toJson(list.get(i)));
            }
        }
        return Response.success(list);
    }

    /**
     * Returns eid and employee_code for employees in active, probation, leaving, full-time or
     * pending states whose code is not blank. Employees terminated within the last two months,
     * also with non-blank codes, are appended.
     */
    @Override
    public Response<List<EmployeeDto>> listAllEmpWanQuan2(LinkCorpVO linkCorpVO) {
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "eid");
        employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "employee_code");
        employeeRequest.setCid(linkCorpVO.getCid());
        employeeRequest.setHiringStatusList(Arrays.asList("Active", "Probation", "Leaving", "FullTime", "PendingToHire"));
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(employeeRequest);
        // An empty first result is treated like a failure and throws BizException, so a company
        // with no such employees also fails.
        if (response.isSuccess() && !Argument.isEmpty(response.getData())) {
            List<EmployeeDto> validEmpList = response.getData().stream().filter(ll -> StringUtils.isNotBlank(ll.getEmployeeCode()))
                    .collect(Collectors.toList());
            //获取特殊状态人员（离职，近一段时间）
            List<EmployeeDto> terminatedEmpIn3DaysList = queryWqAllTerminatedEmpIn2Months(linkCorpVO.getCid());
            // Terminated rows are appended after the others; an employee present in both queries
            // would appear twice.
            validEmpList.addAll(terminatedEmpIn3DaysList);
            log.error("有效人员数量size:{}", validEmpList.size());
            return Response.success(validEmpList);
        } else {
            log.error("hrEmployeeQueryApi.findEmployee#error" + response.getMsg());
            throw new BizException("hrEmployeeQueryApi.findEmployee#error" + response.getMsg());
        }
    }

    /**
     * Finds Terminated employees whose leave time is at or after two months ago. minusMonths
     * clamps to the last valid day, so a 31st maps to the 30th when the target month has 30 days.
     */
    private List<EmployeeDto> queryWqAllTerminatedEmpIn2Months(Long cid) {
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "eid");
        employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "employee_code");
        employeeRequest.setCid(cid);
        employeeRequest.setGmtLeaveStart(LocalDateTime.now().minusMonths(2));
        employeeRequest.setHiringStatusList(Collections.singletonList("Terminated"));
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(employeeRequest);
        // A failed call raises BizException, and an empty result gives an empty list. The first
        // query in listAllEmpWanQuan2 treats an empty result as a failure.
        if (response.isSuccess() && Argument.isEmpty(response.getData())) {
            return new ArrayList<>();
        }
        // Reached only for a failed call or a non-empty success; blank employee codes are filtered
        // out as in the main query.
        if (response.isSuccess() && !Argument.isEmpty(response.getData())) {
            return response.getData().stream().filter(ll -> StringUtils.isNotBlank(ll.getEmployeeCode())).collect(Collectors.toList());
        } else {
            log.error("hrEmployeeQueryApi.findTerminatedEmployee#error" + response.getMsg());
            throw new BizException("hrEmployeeQueryApi.findTerminatedEmployee#error" + response.getMsg());
        }
    }

    /**
     * All jobs of the company, or null when the call fails or returns no data.
     */
    private List<HrOapiJobDTO> queryJob(Long cid) {
        HrJobQueryRequest hrJobQueryRequest = new HrJobQueryRequest();
        hrJobQueryRequest.setCid(cid);
        Response<List<HrOapiJobDTO>> response = hrJobOapi.listJob(hrJobQueryRequest);
        if (response.getCode() == 0 && response.getData() != null) {
            return response.getData();
        }
        return null;
    }

    /**
     * Same as queryJob but filtered to one bid; null on failure or null data.
     */
    private List<HrOapiJobDTO> queryJobByBid(Long cid, String bid) {
        HrJobQueryRequest hrJobQueryRequest = new HrJobQueryRequest();
        hrJobQueryRequest.setCid(cid);
        hrJobQueryRequest.setBid(bid);
        Response<List<HrOapiJobDTO>> response = hrJobOapi.listJob(hrJobQueryRequest);
        if (response.getCode() == 0 && response.getData() != null) {
            return response.getData();
        }
        return null;
    }


    /**
     * Every position of the company; null signals failure or null data, and callers then skip
     * position descriptions.
     */
    private List<PositionDto> queryPosition(Long cid) {
        PositionRequest positionRequest = new PositionRequest();
        positionRequest.setCid(cid);
        Response<List<PositionDto>> response = hrPositionQueryApi.findPositions(positionRequest);
        if (response.getCode() == 0 && response.getData() != null) {
            return response.getData();
        }
        return null;
    }

    /**
     * Positions for one bid, used by the single-employee getEmp; null on failure or null data.
     */
    private List<PositionDto> queryPositionByBid(Long cid, String bid) {
        PositionRequest positionRequest = new PositionRequest();
        positionRequest.setCid(cid);
        positionRequest.setBids(Arrays.asList(bid));
        Response<List<PositionDto>> response = hrPositionQueryApi.findPositions(positionRequest);
        if (response.getCode() == 0 && response.getData() != null) {
            return response.getData();
        }
        return null;
    }


    /**
     * 分页获取人员列表
     */
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> eids) {
        // Reads employees 100 per page through the employee facade and maps each to WoquEmpDTO by
        // JSON round trip. A failed page gives null, and zero matches give an empty list.
        // Otherwise all pages are joined in page order.
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
        String[] concatColumnCodes = {
                "gmt_last_work",
                "date_of_join",
                "hiring_status",
                "employee_code"
        };
        commonColumnCodesDTO.setHireColumnCodes(concatColumnCodes);
        request.setColumnCodes(commonColumnCodesDTO);
        //设置固定分页参数
        int pageInd = 1;
        int pageSize = 100;
        request.setCid(cid);
        // A null or empty eid list leaves the filter off, so the whole company is read.
        if (Argument.isNotEmpty(eids)) {
            request.setEids(eids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        Response<Page<CommonEmployeeDTO>> response = dOapiEmployeeFacade.list(request);
        if (!response.isSuccess()) {
            log.error("getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            // Collections.emptyList() is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }
        //获取第一页数据
        List<WoquEmpDTO> list = page.getList().stream().map(e -> mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        //根据总页数，循环重复调人员接口，获取第一页之后的数据，直至最后一页
        for (pageInd++; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);
            response = dOapiEmployeeFacade.list(request);
            // Logged before the success check, so failed pages are recorded too. The first page is
            // not logged here.
            bizLogUtils.logCall(BizLogCodeEnum.HRCOMMONEMPLOYEEAPI_LIST_CODE, request, response, "IWqOrgAndEmpImpl.getEmployeesForAll");
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e -> mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            } else {
                log.error("getEmployeesForAll:请求失败，当前页数={}，总页数={}，失败原因={}", pageInd, totalPage, response.getMsg());
                // One failed page discards everything gathered so far.
                return null;
            }
        }
        return list;
    }


    /**
     * 方法说明：将对象A映射成对象B
     */
    public <T> T mapping(Object obj, Class<T> clazz) {
        // Conversion is a JSON round trip, so only fields whose JSON names match in the target
        // class carry over.
        String json = JsonUtil.toJson(obj);
        return JsonUtil.toObj(json, clazz);
    }

    /**
     * Creates one employee through a batch save holding a single entry. Personal, hire and contact
     * data go as separate maps keyed by the service's field names. The input DTO gets the returned
     * eid and is itself returned.
     */
    @Override
    public Response<WqEmpDTO> createEmp(WqEmpDTO wqEmpDTO) {
        CommonEmployeeSaveRequest commonEmployeeSaveRequest = new CommonEmployeeSaveRequest();
        commonEmployeeSaveRequest.setCid(wqEmpDTO.getCid());
        CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
        Map<String, Object> personalInfo = new HashMap<>();
        personalInfo.put("gender", wqEmpDTO.getGender());
        personalInfo.put("fullName", wqEmpDTO.getName());
        // Only the first did is sent, so dids must hold at least one entry or get(0) throws.
        String did = wqEmpDTO.getDids().get(0);
        if ("1".equals(did)) {//根组织 did=1 传null
            did = null;
        }
        personalInfo.put("did", did);
        personalInfo.put("identificationType", wqEmpDTO.getIdentificationType());
        personalInfo.put("identityCode", wqEmpDTO.getIdentityCode());
        personalInfo.put("dateOfBirth", wqEmpDTO.getDateOfBirth());
        personalInfo.put("firstName", wqEmpDTO.getFirstName());
        personalInfo.put("lastName", wqEmpDTO.getLastName());
        personalInfo.put("originalPlace", wqEmpDTO.getOriginalPlace());
        personalInfo.put("ethnicGroup", wqEmpDTO.getEthnicGroup());
        personalInfo.put("effectiveDate", wqEmpDTO.getEffectiveDate());
        personalInfo.put("politicalStatus", wqEmpDTO.getPoliticalStatus());
        commonEmployeeDTO.setPersonalInfo(personalInfo);
        Map<String, Object> hireInfo = new HashMap<>();
        hireInfo.put("dateOfJoin", wqEmpDTO.getDateOfJoin());
        hireInfo.put("hiringType", wqEmpDTO.getHiringType());
        hireInfo.put("employeeCode", wqEmpDTO.getEmployeeCode());
        hireInfo.put("hiringStatus", wqEmpDTO.getHiringStatus());
        hireInfo.put("maritalStatus", wqEmpDTO.getMaritalStatus());
        hireInfo.put("probationEndDate", wqEmpDTO.getProbationEndDate());
        hireInfo.put("internshipEndDate", wqEmpDTO.getInternshipEndDate());
        hireInfo.put("socialBenfitsDeclaration", wqEmpDTO.getSocialBenfitsDeclaration());
        commonEmployeeDTO.setHireInfo(hireInfo);
        Map<String, Object> contractEmpInfo = new HashMap<>();
        contractEmpInfo.put("mobileNumber", wqEmpDTO.getMobileNumber());
        contractEmpInfo.put("mnc", wqEmpDTO.getMnc());
        commonEmployeeDTO.setContactEmpInfo(contractEmpInfo);
        List<CommonEmployeeDTO> data = new ArrayList<>();
        data.add(commonEmployeeDTO);
        commonEmployeeSaveRequest.setData(data);
        // The save returns a list; its first element carries the new eid.
        Response<List<WqEmpDTO>> response = dOapiEmployeeFacade.saveBatch(commonEmployeeSaveRequest);
        List<WqEmpDTO> wqEmpDTO1 = null;
        if (response.getCode() == 0) {
            // The data is re-serialised and parsed with a TypeToken so that each element is read
            // as WqEmpDTO, whatever concrete type it arrived as.
            List<WqEmpDTO> list = GsonUtil.fromJson(GsonUtil.toJson(response.getData()), new TypeToken<List<WqEmpDTO>>() {
            }.getType());
            // Mutates the caller's DTO, so the caller's object and the success payload are the
            // same instance.
            wqEmpDTO.setEid(list.get(0).getEid());
            return Response.success(wqEmpDTO);
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    @Override
    public Response<WqEmpDTO> updateEmp(WqEmpDTO wqEmpDTO) {
        // Null and 0 both count as missing, so no update is sent without a real eid.
        if (wqEmpDTO.getEid() == null || wqEmpDTO.getEid() == 0) {
            return Response.error("人员更新操作eid必传");
        }
        CommonEmployeeSaveRequest commonEmployeeSaveRequest = new CommonEmployeeSaveRequest();
        commonEmployeeSaveRequest.setCid(wqEmpDTO.getCid());
        CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
        commonEmployeeDTO.setEid(wqEmpDTO.getEid());
        Map<String, Object> personalInfo = new HashMap<>();
        personalInfo.put("gender", wqEmpDTO.getGender());
        personalInfo.put("fullName", wqEmpDTO.getName());
        // Unlike createEmp, a root did of "1" is sent as is, not as null.
        personalInfo.put("did", wqEmpDTO.getDids().get(0));
        personalInfo.put("identificationType", wqEmpDTO.getIdentificationType());
        personalInfo.put("identityCode", wqEmpDTO.getIdentityCode());
        personalInfo.put("dateOfBirth", wqEmpDTO.getDateOfBirth());
        personalInfo.put("firstName", wqEmpDTO.getFirstName());
        personalInfo.put("lastName", wqEmpDTO.getLastName());
        personalInfo.put("originalPlace", wqEmpDTO.getOriginalPlace());
        personalInfo.put("ethnicGroup", wqEmpDTO.getEthnicGroup());
        personalInfo.put("effectiveDate", wqEmpDTO.getEffectiveDate());
        personalInfo.put("politicalStatus", wqEmpDTO.getPoliticalStatus());
        commonEmployeeDTO.setPersonalInfo(personalInfo);
        Map<String, Object> hireInfo = new HashMap<>();
        hireInfo.put("dateOfJoin", wqEmpDTO.getDateOfJoin());
        hireInfo.put("hiringType", wqEmpDTO.getHiringType());
        hireInfo.put("employeeCode", wqEmpDTO.getEmployeeCode());
        hireInfo.put("hiringStatus", wqEmpDTO.getHiringStatus());
        hireInfo.put("maritalStatus", wqEmpDTO.getMaritalStatus());
        hireInfo.put("probationEndDate", wqEmpDTO.getProbationEndDate());
        hireInfo.put("internshipEndDate", wqEmpDTO.getInternshipEndDate());
        hireInfo.put("socialBenfitsDeclaration", wqEmpDTO.getSocialBenfitsDeclaration());
        commonEmployeeDTO.setHireInfo(hireInfo);
        Map<String, Object> contractEmpInfo = new HashMap<>();
        contractEmpInfo.put("mobileNumber", wqEmpDTO.getMobileNumber());
        contractEmpInfo.put("mnc", wqEmpDTO.getMnc());
        commonEmployeeDTO.setContactEmpInfo(contractEmpInfo);
        List<CommonEmployeeDTO> data = new ArrayList<>();
        data.add(commonEmployeeDTO);
        commonEmployeeSaveRequest.setData(data);
        Response response = dOapiEmployeeFacade.update(commonEmployeeSaveRequest);
        WqEmpDTO wqEmpDTO1 = null;
        if (response.getCode() == 0) {
            List<WqEmpDTO> list = GsonUtil.fromJson(GsonUtil.toJson(response.getData()), new TypeToken<List<WqEmpDTO>>() {
            }.getType());
            wqEmpDTO.setEid(list.get(0).getEid());
            return Response.success(wqEmpDTO);
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    /**
     * Marks an employee as left today, using today as both leave date and last working day, with
     * empty reason and type. Only the eid from the BO is sent.
     */
    @Override
    public Response<WqEmpDTO> delEmp(WqEmpDelBO wqEmpDelBO) {
        CommonEmployeeDimissionRequest commonEmployeeDimissionRequest = new CommonEmployeeDimissionRequest();
        commonEmployeeDimissionRequest.setEid(wqEmpDelBO.getEid());
        commonEmployeeDimissionRequest.setDimissionReason("");
        commonEmployeeDimissionRequest.setGmtLeave(LocalDate.now());
        // LocalDate.now() uses the JVM's default time zone, so the recorded day follows the server
        // clock.
        commonEmployeeDimissionRequest.setGmtLastWork(LocalDate.now());
        commonEmployeeDimissionRequest.setDimissionType("");
        Response response = dOapiEmployeeFacade.dimission(commonEmployeeDimissionRequest);
        WqEmpDTO wqEmpDTO1 = null;
        // A failed dimission call returns the error.
        if (response.getCode() == 0) {
            // The payload is cast to WqEmpDTO, so a payload of any other type raises
            // ClassCastException.
            wqEmpDTO1 = (WqEmpDTO) response.getData();
            return Response.success(wqEmpDTO1);
        }
        return Response.error(response.getCode(), response.getMsg());
    }

    /**
     * Converts one fetched record into WqEmpDTO and merges in two lookups: position descriptions
     * by bid and extra dids by eid. Both maps may be empty, and the position map may be null.
     * hireInfo and eid must be non-null, since both are dereferenced.
     */
    private WqEmpDTO getEmp(WoquEmpDTO woquEmpDTO, Map<String, List<PositionDto>> map, Map<String, List<String>> eid2DidsMap) {
        WqEmpDTO wqEmpDTO = new WqEmpDTO();
        WoquPersonalInfoDTO woquPersonalInfoDTO = woquEmpDTO.getPersonalInfo();
        WoquContactEmpInfoDTO woquContactEmpInfoDTO = woquEmpDTO.getContactEmpInfo();
        WoquHireInfoDTO woquHireInfoDTO = woquEmpDTO.getHireInfo();
        if (woquPersonalInfoDTO != null) {
            wqEmpDTO.setName(woquPersonalInfoDTO.getFullName());
            //主要部门和兼职部门一同设置
            Integer did = woquHireInfoDTO.getDid();
            // Keys are eid strings as built by getDidMap; a missing key gives null, which the next
            // check handles.
            List<String> managerDidList = eid2DidsMap.get(woquEmpDTO.getEid().toString());
            List<String> dids = new ArrayList<>();
            if (Argument.isNotEmpty(managerDidList)) {
                // Copied into a new list so the shared map's lists are never changed by appending
                // the primary did.
                dids.addAll(managerDidList);
            }
            if (did == null) {
                // A missing hire did is treated as 1, the same value getRootDeptId returns.
                did = 1;
            }
            // Compared as strings so the primary did is not added twice. Example: extra ["5","7"]
            // with hire did 7 stays ["5","7"]. With no hire did it becomes ["5","7","1"].
            if (!dids.contains(did.toString())) {
                dids.add(did.toString());
            }
            wqEmpDTO.setDids(dids);
            if (woquPersonalInfoDTO.getGender() != null) {
                //智能人事 性别1代表是男性，其余按女处理
                String gender = woquPersonalInfoDTO.getGender();
                // Only "1" maps to male; any other value, and null below, maps to female.
                if ("1".equals(gender)) {
                    wqEmpDTO.setGender("男");
                } else {
                    wqEmpDTO.setGender("女");
                }
            } else {
                wqEmpDTO.setGender("女");
            }
            if (woquPersonalInfoDTO.getDateOfBirth() != null) {
                // LocalDate.parse expects ISO yyyy-MM-dd and throws DateTimeParseException on
                // other formats. The same applies to dateOfJoin below.
                wqEmpDTO.setDateOfBirth(LocalDate.parse(woquPersonalInfoDTO.getDateOfBirth()));
            }
        }
        if (woquContactEmpInfoDTO != null) {
            wqEmpDTO.setMobileNumber(woquContactEmpInfoDTO.getMobileNumber());
            wqEmpDTO.setPersonalEmail(woquContactEmpInfoDTO.getPersonalEmailAddress());
        }
        // Hire fields are read even when personal info is null, so hireInfo itself must be
        // present.
        wqEmpDTO.setEmployeeCode(woquHireInfoDTO.getEmployeeCode());
        if (woquHireInfoDTO.getDateOfJoin() != null) {
            wqEmpDTO.setDateOfJoin(LocalDate.parse(woquHireInfoDTO.getDateOfJoin()));
        }
        wqEmpDTO.setHiringStatus(woquHireInfoDTO.getHiringStatus());
        wqEmpDTO.setHiringType(woquHireInfoDTO.getHiringType());
        wqEmpDTO.setEid(woquEmpDTO.getEid());
        wqEmpDTO.setCid(woquEmpDTO.getCid());
        wqEmpDTO.setWorkingCity(woquHireInfoDTO.getWorkingCity());
        // Skipped when the hire info has no position bid or the position query failed and left the
        // map null.
        if (woquHireInfoDTO.getPositionBid() != null && map != null) {
            List<PositionDto> positionDtoList = map.get(woquHireInfoDTO.getPositionBid());
            if (CollectionUtils.isNotEmpty(positionDtoList)) { //wq_todo 忽略了同名Bid数据情形!!
                wqEmpDTO.setPositionDescription(positionDtoList.get(0).getPositionDescription());
            }
        }
        return wqEmpDTO;
    }

    /**
     * Maps each eid string to its did strings. It starts from work-unit approvals and, unless the
     * concurrent-post switch is "N", adds dids from single-table rows filtered by eid. That costs
     * at least one remote call per eid. Any failed call throws WqException.
     */
    private Map<String, List<String>> getDidMap(Long cid, List<Integer> eidList) throws WqException {
        Map<String, List<String>> map = new HashMap<>();
        WorkUnitApprovalRequest request = new WorkUnitApprovalRequest();
        request.setCid(cid);
        request.setEidList(eidList);
        Response<List<WorkUnitApprovalDto>> response = hrWorkUnitQueryApi.findWorkUnitApproval(request);
        if (!response.isSuccess()) {
            log.error("hrWorkUnitQueryApi_findWorkUnitApproval_error code:{},msg:{}", response.getCode(), response.getMsg());
            throw new WqException(String.valueOf(response.getCode()), response.getMsg());
        }
        List<WorkUnitApprovalDto> list = response.getData();
        log.info("查询组织审批属性返回list:{}", list);
        if (!response.isSuccess()) {
            log.error("IWqOrgAndEmpImpl_getDidMap_error code:{},msg:{}", response.getCode(), response.getMsg());
            throw new WqException(String.valueOf(response.getCode()), response.getMsg());
        }
        if (list != null) {
            for (WorkUnitApprovalDto workUnitApprovalDto : list) {
                // Each approval's didList must be non-null; dids are turned into strings so they
                // compare with single-table values.
                map.put(workUnitApprovalDto.getEid().toString(), workUnitApprovalDto.getDidList().stream().map(v -> v.toString()).collect(Collectors.toList()));
            }
        }
        //----------------- 以下为兼职信息的逻辑 ---------------//
        String syncConcurrentPostInfo = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.SYNC_CONCURRENT_POST_INFO.name(), "N");
        if ("N".equals(syncConcurrentPostInfo)) {
            return map;
        } else {
            //查单表开始
            Long categoryId = 1235L;
            List<String> selectFields = new ArrayList<>();
            selectFields.add("did");
            SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
            singleTableQueryRequest.setSelectFields(selectFields);
            singleTableQueryRequest.setCid(cid);
            singleTableQueryRequest.setCategoryId(categoryId);
            // One condition object serves every eid; its compare value is replaced before each
            // request.
            HrConditionDto hrConditionDto = new HrConditionDto();
            hrConditionDto.setCompareType("eq");
            hrConditionDto.setFieldName("eid");
            for (Integer eid : eidList) {
                // Paging restarts for each eid at page 1, 100 rows per page.
                int pageInd = 1;
                int pageSize = 100;
                // 查询分页开始
                do {
                    singleTableQueryRequest.setNowPageIndex(pageInd);
                    singleTableQueryRequest.setPageSize(pageSize);

                    // Adds an entry even when no rows exist, so with the switch on every eid in
                    // the batch has a key, possibly an empty list.
                    List<String> didListAll = map.get(eid.toString());
                    if (didListAll == null) {
                        didListAll = new ArrayList<>();
                        map.put(eid.toString(), didListAll);
                    }
                    hrConditionDto.setCompareVal(eid);
                    singleTableQueryRequest.setConditions(Collections.singletonList(hrConditionDto));
                    Response<Page<Map<String, Object>>> pageResponse = hrSingleTableQueryApi.listPage(singleTableQueryRequest);
                    if (!pageResponse.isSuccess()) {
                        log.error("hrSingleTableQueryApi_listPage_error code:{},msg:{}",
                                pageResponse.getCode(), pageResponse.getMsg());
                        throw new WqException(String.valueOf(pageResponse.getCode()),
                                pageResponse.getMsg());
                    }
                    Page<Map<String, Object>> pageData = pageResponse.getData();
                    int totalPage = pageData.getTotalPage();
                    int totalItem = pageData.getTotalItem();
                    // No rows for this eid ends its paging at once, leaving its list as it was.
                    if (totalItem == 0) {
                        break;
                    }
                    List<Map<String, Object>> pageResponseList = pageData.getList();
                    for (Map<String, Object> map1 : pageResponseList) {
                        // The value is cast to String, so a non-string did in a row raises
                        // ClassCastException.
                        String did = (String) map1.get("did");
                        if (StringUtils.isNotEmpty(did)) {
                            // Skips repeats from either source. Example: approval gave ["5"] and
                            // rows hold 5 and 8, so the result is ["5","8"] and one duplicate is
                            // logged.
                            if (!didListAll.contains(did)) {
                                didListAll.add(did);
                            } else {
                                log.info("重复did:{}", did);
                            }
                        }
                    }
                    // Pre-increment then compare. Example: with totalPage 3, page 1 moves to 2 and
                    // continues, while page 3 moves to 4 and stops.
                    if (++pageInd > totalPage) {
                        break;
                    }
                } while (true);
            }
        }
        //----------------- 以上为兼职信息的逻辑 ---------------//
        return map;
    }

    @Override
    public Response<WqEmpDTO> getEmp(WqEmpGeBO wqEmpDelBO) throws WqException {
        List<Integer> list = new ArrayList<>();
        list.add(wqEmpDelBO.getEid());
        List<WoquEmpDTO> lists = getEmployeesForAll(wqEmpDelBO.getCid(), list);
        WqEmpDTO wqEmpDTO = new WqEmpDTO();
        // isNotEmpty is false for both null (failed call) and empty (no match), so both end in the
        // empty success below.
        if (CollectionUtils.isNotEmpty(lists)) {
            WoquEmpDTO woquEmpDTO = lists.get(0);
            // An empty map rather than null, so getEmp performs the lookup and simply misses when
            // no position is found.
            Map<String, List<PositionDto>> map = new HashMap<>();
            if (woquEmpDTO.getHireInfo().getPositionBid() != null) {
                List<PositionDto> list1 = queryPositionByBid(wqEmpDelBO.getCid(), woquEmpDTO.getHireInfo().getPositionBid());
                if (list1 != null) {
                    map = list1.stream().collect(Collectors.groupingBy(PositionDto::getBid));
                }
            }
            // Follows the same concurrent-post switch as the batch listing, but for this single
            // eid.
            Map<String, List<String>> eid2DidsMap = getDidMap(wqEmpDelBO.getCid(), Arrays.asList(wqEmpDelBO.getEid()));
            woquEmpDTO.setCid(wqEmpDelBO.getCid());
            wqEmpDTO = getEmp(woquEmpDTO, map, eid2DidsMap);
        }
        return Response.success(wqEmpDTO);
    }

    @Override
    public LinkTypeEnum getLinkTypeEnum() {
        return LinkTypeEnum.DING_DEV;
    }

    @Override
    public Integer getRootDeptId(Long cid) {
        return 1;
    }


}
