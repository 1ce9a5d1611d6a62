/*
 * Adapts several HR employee services to the IWoquEmployeeRemote contract and unwraps their
 * Response envelopes into plain DTOs, lists or maps. The common employee API serves paged listings
 * and single or batch lookups, the query-center API serves a modified-time window query, and the
 * common OAPI serves category-based map queries. Every method checks isSuccess and logs the
 * message on failure, but list methods then return an empty list while single-object and
 * listEmployeeInfo return null. The paged listings fetch one page, read the page totals, then loop
 * over the remaining pages on the same request object and append mapped rows.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.dto.employee.EmployeeInfoDto;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiEmployeeCommonQueryRequest;
import com.drararix.hr.core.oapi.HrCommonOapi;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.pti.ztrip.mapstruct.WoquMapping;
import com.drararix.pti.ztrip.remote.IWoquEmployeeRemote;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;
import com.drararix.pti.ztrip.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.ztrip.remote.dto.WoquPersonalInfoDTO;
import com.drararix.pti.folivora.util.BeanUtils;
import com.drararix.pti.ztrip.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquEmployeeRemoteCloudService")
public class WoquEmployeeRemoteCloudService implements IWoquEmployeeRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeRemoteCloudService.class);

    @Autowired
    private HrCommonEmployeeApi employeeApi;
    @Autowired
    private HrCommonOapi hrCommonOapi;
    @Autowired
    private HrEmployeeQueryApi hrEmployeeQueryApi;
    @Autowired
    private WoquMapping mapping;
    /**
     * Hire column codes are computed once per instance from WoquHireInfoDTO and attached to every
     * findEmployeeDetail request, so that lookup returns only these hire columns.
     */
    private final String[] columnCodes = BeanUtils.getFieldsNames(WoquHireInfoDTO.class, Collections.emptySet());


    /**
     * Queries the query center for employees whose gmt_modified lies between startTime and endTime
     * and returns the raw EmployeeDto rows.
     */
    @Override
    public List<EmployeeDto> findEmpInfoByCond(Long cid, String startTime, String endTime) {
        // Null or empty bounds are replaced independently: a missing start falls back to
        // DateUtils.getDateTimeBeforeHour(24) and a missing end to DateUtils.getNowDate(), so
        // passing both as null queries the window ending now.
        if (startTime == null || startTime.isEmpty()) {
            startTime = DateUtils.getDateTimeBeforeHour(24);
        }
        if (endTime == null || endTime.isEmpty()) {
            endTime = DateUtils.getNowDate();
        }
        //获取员工信息
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, new String[]{ //hire
                "eid",
                "did",
                "unit_code",
                "work_unit_name",
                "hiring_status",
                "marital_status",
                "employee_code",
                "full_name",
                "identity_code",
                "identification_type",
                "personal_email_address",
                "gmt_leave",
                "legal_enitity",
                "position_bid",
                "position_description",
                "job_description",
                "employee_avatar",
                "date_of_birth",
                "date_of_join",
                "company_email_address",
                "hiring_type",
                "gender",
                "cid",
                "gmt_create",
                "gmt_modified"
        });
        request.setCid(cid);
        // Both conditions target gmt_modified, one as the upper bound with endTime and one as the
        // lower bound with startTime, and together they form the time window.
        request.addHrConditionDto(new HrConditionDto("gmt_modified", "lt", endTime));
        request.addHrConditionDto(new HrConditionDto("gmt_modified", "gt", startTime));
        // Only page 1 with a size of 1000 is requested and no further pages are fetched, so at
        // most 1000 rows come back however many match.
        request.setNowPageIndex(1);
        request.setPageSize(1000);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmpInfoByCond(request);
        // A failed call returns an empty list, which the caller cannot tell apart from a window
        // with no changes.
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_findEmpInfoByCond:请求失败！失败原因：" + response.getMsg());
            return Collections.emptyList();
        }
        return response.getData();
    }

    /**
     * Pages through all employees of the company, optionally limited to departments, and maps each
     * CommonEmployeeDTO to WoquEmpDTO; pageInd is the first page read and pageSize applies to
     * every page.
     */
    @Override
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids, int pageInd, int pageSize) {
        //获取员工信息
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        // A null or empty dids list leaves the department filter unset rather than sending an
        // empty one.
        if (Argument.isNotEmpty(dids)) {
            request.setDids(dids);
        }
        // Active, Probation and Terminated are the hiring statuses requested; other statuses are
        // not asked for.
        List<String> hiringStatus = new ArrayList<>();
        hiringStatus.add("Active");
        hiringStatus.add("Probation");
        hiringStatus.add("Terminated");
        request.setHiringStatus(hiringStatus);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return Collections.emptyList();
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        // When totalItem is zero the method returns before touching page.getList().
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        List<WoquEmpDTO> list = page.getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        // The loop resumes after the first page, reusing the same request: with pageInd 1 and
        // totalPage 3 it fetches pages 2 and 3. A later page whose call fails is skipped without
        // logging, so the result can hold fewer rows than totalItem.
        for (pageInd = pageInd + 1; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }
        return list;
    }

    /**
     * Behaves like getEmployeesForAll with an added gmt_modified window; the bounds are passed as
     * given, with no defaulting of null or empty values.
     */
    @Override
    public List<WoquEmpDTO> getEmployeesForAllByTime(Long cid, List<Integer> dids, int pageInd, int pageSize, String startTime, String endTime) {
        //获取员工信息
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        if (Argument.isNotEmpty(dids)) {
            request.setDids(dids);
        }
        List<String> hiringStatus = new ArrayList<>();
        hiringStatus.add("Active");
        hiringStatus.add("Probation");
        hiringStatus.add("Terminated");
        request.setHiringStatus(hiringStatus);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);

        // The end condition uses LE and the start condition GT, so a record modified exactly at
        // endTime is included and one modified exactly at startTime is not.
        List<HrCommonConditionDTO> conditions = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionEndTime = new HrCommonConditionDTO();
        hrCommonConditionEndTime.setFieldName("gmt_modified");
        hrCommonConditionEndTime.setCompareType(HrCommonCompareEnum.LE.getCompareType());
        hrCommonConditionEndTime.setCompareVal(endTime);

        HrCommonConditionDTO hrCommonConditionStartTime = new HrCommonConditionDTO();
        hrCommonConditionStartTime.setFieldName("gmt_modified");
        hrCommonConditionStartTime.setCompareType(HrCommonCompareEnum.GT.getCompareType());
        hrCommonConditionStartTime.setCompareVal(startTime);

        conditions.add(hrCommonConditionEndTime);
        conditions.add(hrCommonConditionStartTime);

        request.setConditions(conditions);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return Collections.emptyList();
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        List<WoquEmpDTO> list = page.getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        // Same page walk as in getEmployeesForAll: pages after the first are fetched in order and
        // the same conditions stay on the request for each call.
        for (pageInd = pageInd + 1; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }
        return list;
    }

    /**
     * Returns employee info rows as maps for one category of the common OAPI.
     */
    @Override
    public List<Map<String, Object>>  findEmployeeCommonInfo(Long cid, Long categoryId) {
        List<Map<String, Object>> list =  new ArrayList<>();
        // A null categoryId returns an empty list without any remote call.
        if(Argument.isNull(categoryId)){
            return list;
        }
        HrOapiEmployeeCommonQueryRequest request = new HrOapiEmployeeCommonQueryRequest();
        request.setCid(cid);
        request.setCategoryId(categoryId);
        log.info("findEmployeeCommonInfo----> {}" + JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = hrCommonOapi.listEmployeeInfo(request);
        // On failure the same empty list is returned with no logging.
        if(response.isSuccess()){
            list = response.getData();
            return list;
        }
        return list;
    }

    /**
     * Fetches a single employee with hire columns limited to columnCodes and maps it to
     * WoquEmpDTO.
     */
    @Override
    public WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest request){
        // The caller's request is changed in place: any column codes it already carried are
        // replaced.
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));
        if(response.isSuccess()){
            CommonEmployeeDTO dto = response.getData();
            WoquEmpDTO woquEmpDTO = mapping.mapping(dto, WoquEmpDTO.class);
            WoquPersonalInfoDTO infoDTO = woquEmpDTO.getPersonalInfo();
            // Copies the Real_name entry of the raw personal info map, as text, into the mapped
            // personal info's realName; it is left unchanged when the DTO, its personal info map
            // or that entry is null.
            if(dto != null && dto.getPersonalInfo() != null && dto.getPersonalInfo().get("Real_name") != null){
                infoDTO.setRealName(dto.getPersonalInfo().get("Real_name").toString());
            }
            woquEmpDTO.setPersonalInfo(infoDTO);
            return woquEmpDTO;
        }
        // A failed lookup returns null, so callers must check for it.
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" + response.getMsg());
        return null;
    }

    /**
     * Batch lookup mapping each EmployeeInfoDto to WoquEmpDTO in response order; a failed call
     * returns null rather than an empty list.
     */
    @Override
    public List<WoquEmpDTO> listEmployeeInfo(BaseEmployeeRequest request){
        Response<List<EmployeeInfoDto>> response = employeeApi.listEmployeeInfo(request);
        if(response.isSuccess()){
            return response.getData().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        }
        log.error("WoquEmployeeRemoteCloudService_listEmployeeInfo:请求失败，失败原因：" + response.getMsg());
        return null;
    }
    /**
     * Passes the BaseEmployeeDto through without mapping; returns null on failure after logging
     * the message.
     */
    @Override
    public BaseEmployeeDto employeeDetail(BaseEmployeeRequest request){
        Response<BaseEmployeeDto> response = employeeApi.employeeDetail(request);
        if(response.isSuccess()){
            return response.getData();
        }
        log.error("WoquEmployeeRemoteCloudService_employeeDetail:请求失败，失败原因：" + response.getMsg());
        return null;
    }

}
