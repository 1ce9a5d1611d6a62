/*
 * Converts a source department record into either a create or an update DTO for the Wq side,
 * chosen by whether an existing Wq department was passed in. convertDept fills parent did, name,
 * code, status and end date the same way on both paths, resolving the parent through the source
 * did map or the configured root pair. The two date helpers read startDate and endDate from the
 * source extra-data map and fall back to today. Each DTO also carries a WqCommand whose createDept
 * builds the CommonOrgSaveRequest: empty maps on create, maps rebuilt from the Wq department's
 * extra data on update.
 */
package com.drararix.pti.watsons.dal.convert;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqCreateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqUpdateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.watsons.config.DcConfig;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DcDeptToWqConvertImpl implements IOtherToWqConvert {
    private static final Logger log = LoggerFactory.getLogger(DcDeptToWqConvertImpl.class);
    /**
     * Supplies the root pair: when a source parent code equals getDcRootDept(), the parent did
     * becomes getWqRootDept() instead of a didMap lookup.
     */
    @Autowired
    private DcConfig dcConfig;

    /**
     * The returned command builds three fresh empty maps for unit, attributes and approval on
     * every createDept call, so no map is shared between requests.
     */
    private WqCommand handleWqCommandCreate(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        Map<String, Object> extraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        WqCommand wqCommand = new WqCommand(){
            @Override
            public CommonOrgSaveRequest createDept() {
                Map<String, Object> orgUnit = new HashMap<>();

                Map<String, Object> orgUnitAttr = new HashMap<>();

                Map<String, Object> orgUnitApproval = new HashMap<>();

                CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
                commonOrgSaveRequest.setOrgUnit(orgUnit);
                commonOrgSaveRequest.setOrgUnitApproval(orgUnitApproval);
                commonOrgSaveRequest.setOrgUnitAttr(orgUnitAttr);
                return commonOrgSaveRequest;
            }
        };
        return wqCommand;
    }

    private WqCommand handleWqCommandUpdate(WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO, String parentDid) {
        Map<String, Object> dcExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        Map<String, Object> wqExtraDataMap = wqGetDeptRespDTO.getExtraDataMap();

        // The nested extraDataMap entry has no declared type here; serializing it with fastjson
        // and parsing it back as a Map turns whatever it holds into plain nested maps so the three
        // sections can be read by key.
        Object extraDataMap = wqExtraDataMap.get("extraDataMap");

        Map<String, Map<String, Object>> map = JSONObject.parseObject(JSONObject.toJSONString(extraDataMap), Map.class);

        Map<String, Object> orgUnitMap = map.get("orgUnit");

        Map<String, Object> orgUnitAttrMap = map.get("orgUnitAttr");

        Map<String, Object> orgUnitApproval = map.get("orgUnitApproval");

        // The three maps are captured when this method runs, so every createDept call on this
        // command returns those same map instances.
        WqCommand wqCommand = new WqCommand(){
            @Override
            public CommonOrgSaveRequest createDept() {
                CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
                commonOrgSaveRequest.setOrgUnit(orgUnitMap);
                commonOrgSaveRequest.setOrgUnitApproval(orgUnitApproval);
                commonOrgSaveRequest.setOrgUnitAttr(orgUnitAttrMap);
                return commonOrgSaveRequest;
            }
        };
        return wqCommand;
    }

    @Override
    public Response<WqBaseDeptDTO> convertDept(WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        Map<String, Integer> didMap = otherGetDeptRespDTO.getDidMap();
        Map<String, Object> dcExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        if (Objects.isNull(wqGetDeptRespDTO)) {
            // Parent did is looked up by the source parent code, e.g. parent code P with didMap
            // {P=12} gives "12"; the root check below overrides it.
            String parentDid = String.valueOf(didMap.get(otherGetDeptRespDTO.getParentDeptCode()));
            if (dcConfig.getDcRootDept().equals(otherGetDeptRespDTO.getParentDeptCode())) {
                parentDid = dcConfig.getWqRootDept();
            }

            String organizationUnitStatus = WorkUnitStatusEnum.effective.getValue();
            // Effective departments get an open end date fifty years after now; Calendar-based
            // addYears keeps month and day, except Feb 29, which rolls to Feb 28 in a non-leap
            // year.
            Date endDate = DateUtils.addYears(new Date(), 50);
            // Built per call: SimpleDateFormat is not thread-safe and this @Service bean is shared
            // by all callers.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String endDateStr = sdf.format(endDate);
            // Only the exact lowercase string "expired" switches status and takes the end date
            // from the source; any other value, null included, stays effective.
            if ("expired".equals(otherGetDeptRespDTO.getDeptStatus())) {
                organizationUnitStatus = WorkUnitStatusEnum.expired.getValue();
                endDateStr = handleDeptEndDate(otherGetDeptRespDTO);
            }

            String startDate = handleDeptStartDate(otherGetDeptRespDTO);
            WqCreateDeptDTO wqCreateDeptDTO = new WqCreateDeptDTO();
            wqCreateDeptDTO.setCid(otherGetDeptRespDTO.getCid());
            wqCreateDeptDTO.setParentDid(parentDid);
            wqCreateDeptDTO.setName(otherGetDeptRespDTO.getDeptName());
            wqCreateDeptDTO.setUnitCode(otherGetDeptRespDTO.getDeptCode());
            wqCreateDeptDTO.setStartDate(startDate);
            wqCreateDeptDTO.setOrganizationUnitStatus(organizationUnitStatus);
            wqCreateDeptDTO.setEndDate(endDateStr);

            WqCommand wqCommand = handleWqCommandCreate(otherGetDeptRespDTO);
            wqCreateDeptDTO.setWqCommand(wqCommand);

            return Response.success(wqCreateDeptDTO);
        } else {
            //对比 做修改
            WqUpdateDeptDTO wqUpdateDeptDTO = new WqUpdateDeptDTO();

            String organizationUnitStatus = WorkUnitStatusEnum.effective.getValue();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date endDate = DateUtils.addYears(new Date(), 50);
            String endDateStr = sdf.format(endDate);
            // Logs the source extra data and status before the expired check, so the input that
            // decided the branch is visible.
            log.info("当前组织编码={}，拓展属性={}", otherGetDeptRespDTO.getDeptCode(), JsonUtil.toJson(otherGetDeptRespDTO.getExtraDataMap()));
            log.info("当前组织编码={}，组织状态={}", otherGetDeptRespDTO.getDeptCode(), otherGetDeptRespDTO.getDeptStatus());
            if ("expired".equals(otherGetDeptRespDTO.getDeptStatus())) {
                organizationUnitStatus = WorkUnitStatusEnum.expired.getValue();
                endDateStr = handleDeptEndDate(otherGetDeptRespDTO);
            }
            // Resolved exactly as on the create path, with the configured Wq root replacing the
            // lookup when the parent is the configured source root.
            String parentDid = String.valueOf(didMap.get(otherGetDeptRespDTO.getParentDeptCode()));
            if (dcConfig.getDcRootDept().equals(otherGetDeptRespDTO.getParentDeptCode())) {
                parentDid = dcConfig.getWqRootDept();
            }

            // cid and did come from the existing Wq department, not the source record, so the
            // update lands on that department.
            wqUpdateDeptDTO.setCid(wqGetDeptRespDTO.getCid());
            wqUpdateDeptDTO.setDid(wqGetDeptRespDTO.getDid());
            wqUpdateDeptDTO.setParentDid(parentDid);
            wqUpdateDeptDTO.setName(otherGetDeptRespDTO.getDeptName());
            wqUpdateDeptDTO.setUnitCode(otherGetDeptRespDTO.getDeptCode());
            wqUpdateDeptDTO.setOrganizationUnitStatus(organizationUnitStatus);
            wqUpdateDeptDTO.setEndDate(endDateStr);
            //部门开始时间以吾爱上的部门信息为准
            wqUpdateDeptDTO.setStartDate(wqGetDeptRespDTO.getStartDate());


            WqCommand wqCommand = handleWqCommandUpdate(wqGetDeptRespDTO, otherGetDeptRespDTO, parentDid);
            wqUpdateDeptDTO.setWqCommand(wqCommand);

            return Response.success(wqUpdateDeptDTO);
        }
    }

    /**
     * 处理部门开始时间
     *
     * @param otherGetDeptRespDTO
     * @return
     */
    private String handleDeptStartDate(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // A missing or blank "startDate" falls back to today as yyyy-MM-dd; otherwise the value
        // goes to transDateStringType2 and its result is returned as is.
        Map<String, Object> otherExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        String startDate = MapUtils.getString(otherExtraDataMap, "startDate");
        if (Argument.isBlank(startDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date());
        }
        return com.drararix.pti.watsons.util.DateUtils.transDateStringType2(startDate);
    }

    /**
     * 处理部门结束时间
     *
     * @param otherGetDeptRespDTO
     * @return
     */
    private String handleDeptEndDate(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // "endDate" is parsed as yyyyMMdd and rewritten as yyyy-MM-dd, so eight digits gain dashes
        // after the fourth and sixth; blank or missing gives today, so an expired department
        // without an end date ends on the conversion day.
        Map<String, Object> otherExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        String endDate = MapUtils.getString(otherExtraDataMap, "endDate");
        if (Argument.isBlank(endDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date());
        }

        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate endLocalDate = com.drararix.pti.watsons.util.DateUtils.string2LocalDate(endDate, "yyyyMMdd");
        return endLocalDate.format(df);

    }


    public static void main(String[] args){
        Set<WorkUnitDto> workUnitDtos = new HashSet<WorkUnitDto>();

        // Keeps work units whose status equals the effective value and prints them as JSON; the
        // set built above is empty, so the printed list is empty.
        List<WorkUnitDto> effectiveWorkUnit = workUnitDtos.stream().filter(workUnitDto->workUnitDto.getOrganizationUnitStatus().equals(WorkUnitStatusEnum.effective.getValue())).collect(Collectors.toList());

        System.out.println("====================="+ JsonUtil.toJson(effectiveWorkUnit));
    }

}
