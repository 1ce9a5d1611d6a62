/*
 * Implements the employee facade on top of the HR services. Paged listing goes through
 * HrCommonEmployeeApi.list, and both creation and updates go through saveBatch with a one-element
 * batch. Resignation goes through dimission, single lookups through HrEmployeeQueryApi, and status
 * changes through SharedDataAssistApi. Objects pass between the local types and the remote DTOs by
 * serializing to JSON with fastjson and parsing into the target class, so fields carry over by
 * matching names. Failed list, save and dimission calls are logged and reported as null or false
 * instead of being thrown.
 */
package com.drararix.pti.dahuaproperty.biz.facade.woqu.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.Employee;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.EmployeeRemove;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquEmployeeFacade;
import com.drararix.shared.data.api.SharedDataAssistApi;
import com.drararix.shared.data.domain.request.biz.UpdateStatusRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.roaringbitmap.RoaringBitmap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WoquEmployeeFacadeImpl implements WoquEmployeeFacade {

    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeFacadeImpl.class);

    @Resource
    private HrCommonEmployeeApi employeeApi;

    @Resource
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    @Resource
    private SharedDataAssistApi sharedDataAssistApi;


    /**
     * Collects every page of 500 employees with the given statuses. Returns null if the first page
     * fails and an empty list when the total is zero. Otherwise it returns the first page plus
     * each later page; a later page that fails is skipped without logging, so the list can hold
     * fewer than totalItem employees.
     */
    @Override
    public List<Employee> getEmployeesForAll(Long cid,List<Integer> statusList) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(cid);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        request.setStatusList(statusList);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeFacade---getEmployeesForAll:请求失败！失败原因："+response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        // The page count comes from the first response; e.g. totalPage 3 makes the loop below
        // request pages 2 and 3 with the same request object, changing only the page index.
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();

        if(totalItem == 0) {
            return Collections.emptyList();
        }

        // Each DTO is converted by a JSON round trip, so an Employee receives every field whose
        // name matches one in the DTO.
        List<Employee> list = page.getList().stream()
                .map(e -> JSONObject.parseObject(JSONObject.toJSONString(e), Employee.class))
                .collect(Collectors.toList());
        // Page 1 has already been read, so the loop starts at page 2; with totalPage 1 it runs
        // zero times.
        pageInd++;

        for (; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);

            response = employeeApi.list(request);
            if (response.isSuccess()) {
                List<Employee> tmplist = response.getData().getList()
                        .stream()
                        .map(e -> JSONObject.parseObject(JSONObject.toJSONString(e), Employee.class))
                        .collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }

        return list;
    }

    /**
     * Same paging as getEmployeesForAll with one added condition, employee_code eq the given code,
     * so it returns every employee with that code among the given statuses. Each raw DTO is logged
     * before it is converted.
     */
    @Override
    public List<Employee> getEmployeesByEmployeeCode(Long cid, String employeeCode, List<Integer> statusList) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(cid);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        request.setStatusList(statusList);
        List<HrCommonConditionDTO> conditions = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
        hrCommonConditionDTO.setFieldName("employee_code");
        hrCommonConditionDTO.setCompareType("eq");
        hrCommonConditionDTO.setCompareVal(employeeCode);
        conditions.add(hrCommonConditionDTO);
        request.setConditions(conditions);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if (!response.isSuccess()) {
            // The failure log reuses the getEmployeesForAll label, so this message is shared by
            // both methods.
            log.error("WoquEmployeeFacade---getEmployeesForAll:请求失败！失败原因："+response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();

        if(totalItem == 0) {
            return Collections.emptyList();
        }

        List<Employee> list = page.getList().stream()
                .map(e -> {
                    String text = JSONObject.toJSONString(e);
                    log.error("原始值：{}", text);
                    return JSONObject.parseObject(text, Employee.class);
                })
                .collect(Collectors.toList());
        pageInd++;

        for (; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);

            response = employeeApi.list(request);
            if (response.isSuccess()) {
                List<Employee> tmplist = response.getData().getList()
                        .stream()
                        .map(e -> {
                            String text = JSONObject.toJSONString(e);
                            log.error("原始值：{}", text);
                            return JSONObject.parseObject(text, Employee.class);
                        })
                        .collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }

        return list;
    }

    /**
     * Sends the employee as a one-item batch and returns the first saved record converted back to
     * Employee, or null when the response code is not 0.
     */
    @Override
    public Employee createEmployee(Employee employee) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = JSONObject.parseObject(JSONObject.toJSONString(employee), CommonEmployeeDTO.class);
        request.setCid(employee.getCid());

        // When the converted DTO has no contact info, or an empty map, a map holding only
        // mobileNumber set to null takes its place, so the request always carries a contact info
        // object.
        Map<String,Object> contactEmpInfo=new HashMap<>();
        contactEmpInfo.put("mobileNumber",null);
        if (dto.getContactEmpInfo()==null||dto.getContactEmpInfo().size()==0){
            dto.setContactEmpInfo(contactEmpInfo);

        }
        request.setData(Arrays.asList(dto));
        log.info("createEmployee----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);

        // Success is judged here by code 0 and not by isSuccess.
        if (response.getCode() != 0) {
            log.error("WoquEmployeeFacade---createEmployee--is error，reason："+response.getMsg() + "入参：" + JSONObject.toJSONString(request));
            return null;
        }
        // The response data is parsed again as a list of Employee and only index 0 is returned,
        // matching the single item that was sent.
        List<Employee> list = JSONObject.parseArray(JSONObject.toJSONString(response.getData()), Employee.class);
        return list.get(0);
    }

    /**
     * Uses the same saveBatch call and contact info default as createEmployee; the saved data is
     * not read, and the result is true only when the code is 0.
     */
    @Override
    public Boolean updateEmployee(Employee employee) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = JSONObject.parseObject(JSONObject.toJSONString(employee), CommonEmployeeDTO.class);
        request.setCid(employee.getCid());
        Map<String,Object> contactEmpInfo=new HashMap<>();
        contactEmpInfo.put("mobileNumber",null);
        if (dto.getContactEmpInfo()==null||dto.getContactEmpInfo().size()==0){
            dto.setContactEmpInfo(contactEmpInfo);
        }
        request.setData(Arrays.asList(dto));
        log.info("updateEmployee----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);

        if (response.getCode() != 0) {
            log.error("WoquEmployeeFacade---updateEmployee--is error，reason："+response.getMsg() + "入参：" + JSONObject.toJSONString(request));
            return false;
        }
        return true;
    }

    @Override
    public Boolean removeEmployee(EmployeeRemove employeeRemove) {
        // EmployeeRemove is mapped onto the dimission request by JSON field names, so only fields
        // with matching names are sent.
        CommonEmployeeDimissionRequest commonEmployeeDimissionRequest = JSONObject.parseObject(JSONObject.toJSONString(employeeRemove), CommonEmployeeDimissionRequest.class);
        log.error("离职人员入参:{}",JSONObject.toJSONString(commonEmployeeDimissionRequest));
        Response response = employeeApi.dimission(commonEmployeeDimissionRequest);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeFacade---removeEmployee:请求失败，失败原因："+response.getMsg());
            return false;
        }
       // Reached only after a successful response, so this returns true.
       return response.isSuccess();
    }

    /**
     * Looks up by cid and eid and returns the first employee in the response data, or null when
     * that list is empty.
     */
    @Override
    public EmployeeDto findEmployee(Long cid, Integer eid) {
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.setCid(cid);
        employeeRequest.setEid(eid);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(employeeRequest);
        List<EmployeeDto> employeeDtoList = response.getData();
        if (Argument.isNotEmpty(employeeDtoList)){
            return employeeDtoList.get(0);
        }
        return null;
    }

    /**
     * Same lookup keyed by employee code; when several employees share the code, only the first in
     * the returned list is used.
     */
    @Override
    public EmployeeDto findEmployee(Long cid, String employeeCode) {
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.setCid(cid);
        employeeRequest.setEmployeeCode(employeeCode);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(employeeRequest);
        List<EmployeeDto> employeeDtoList = response.getData();
        if (Argument.isNotEmpty(employeeDtoList)){
            return employeeDtoList.get(0);
        }
        return null;
    }

    /**
     * Packs the single eid into a RoaringBitmap because the request takes its eids as a bitmap,
     * then asks the shared data service to move that employee from oldStatus to newStatus.
     */
    @Override
    public Boolean updateStatusByEid(Long cid, Integer eid,int oldStatus,int newStatus) {
        List<Integer> eidList = new ArrayList<>();
        eidList.add(eid);
        RoaringBitmap roaringBitmap = RoaringBitmap.bitmapOf(eidList);
        UpdateStatusRequest request = new UpdateStatusRequest();
        request.setParamCid(cid);
        request.setEidBitMap(roaringBitmap.getBitMap());
        request.setOldStatus(oldStatus);
        request.setNewStatus(newStatus);
        log.error(JsonUtil.toJson(request));
        Response<Boolean> res = sharedDataAssistApi.updateStatusByEid(request);
        // The service's Boolean is returned unchanged, without checking the response's success
        // flag.
        return res.getData();
    }
}
