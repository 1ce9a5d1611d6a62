/*
 * Implements the employee service by delegating to remote HR APIs: listing employees, saving
 * employees in batches for both create and update, recording departures, paged queries of generic
 * data categories, saving and deleting common objects, and saving or deleting payroll bank cards.
 * Local WoquEmpDTO objects are converted to and from the remote CommonEmployeeDTO through the
 * injected WoquMapping. The two listing methods page through results 100 at a time, building on
 * the first page's totals. Write methods turn a remote failure into null or false and log the
 * remote message.
 */
package com.drararix.pti.breadtalk.biz.woqu.person.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonDeleteRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonSaveRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankDelRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankInfoSaveRequest;
import com.drararix.hr.core.oapi.HrCommonOapi;
import com.drararix.hr.core.oapi.HrPayrollOapi;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.breadtalk.biz.utils.WoquMapping;
import com.drararix.pti.breadtalk.biz.woqu.person.IWoquPersonService;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class IWoquPersonServiceImpl implements IWoquPersonService {
    private static final Logger log = LoggerFactory.getLogger(IWoquPersonServiceImpl.class);

    @Resource
    private WoquMapping mapping;

    @Resource
    private HrCommonEmployeeApi employeeApi;

    @Resource
    private HrCommonOapi hrCommonOapi;

    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    @Resource
    private HrPayrollOapi hrPayrollOapi;

    /**
     * Returns null when the first page fails and an empty list when the total is zero; otherwise
     * it concatenates all pages. For example, 250 employees at 100 per page gives totalPage 3, so
     * page 1 is fetched here and the loop then fetches pages 2 and 3.
     */
    @Override
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        int pageSize = 100;
        // 必传参数
        request.setCid(cid);
        // 部门权限
        if (Argument.isNotEmpty(dids)) {
            request.setDids(dids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if(!response.isSuccess()){
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        List<WoquEmpDTO> list = page.getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        // The index is advanced before the loop so that page 1, already collected above, is not
        // requested a second time.
        pageInd++;
        for (; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            // A later page that fails is skipped without logging, so the returned list can hold
            // fewer than totalItem entries.
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e -> (WoquEmpDTO) mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }
        return list;
    }

    /**
     * Sends the mapped employee as a one-element batch, where code 0 means success. The response
     * data is serialized to JSON and parsed back as a list of WoquEmpDTO, and the first element is
     * returned as the created employee.
     */
    @Override
    public WoquEmpDTO createNewEmployee(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("createNewEmployee----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("IWoquPersonService_createNewEmployee:请求失败，失败原因：" + response.getMsg() + "入参：" + JSONObject.toJSONString(request));
            return null;
        }
        List<WoquEmpDTO> list = JSONObject.parseArray(JSONObject.toJSONString(response.getData()), WoquEmpDTO.class);
        return list.get(0);
    }

    /**
     * Uses the same saveBatch call as createNewEmployee but ignores the response data, returning
     * only true for code 0 and false otherwise.
     */
    @Override
    public Boolean updateEmployee(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("updateEmployee----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("IWoquPersonService_updateEmployee:请求失败，失败原因：" + response.getMsg() + "入参：" + JSONObject.toJSONString(request));
            return false;
        }
        return true;
    }

    @Override
    public Boolean removeEmployees(Long cid, Integer eid, String employeeCode, LocalDate leaveTime, String quitType) {
        CommonEmployeeDimissionRequest request = new CommonEmployeeDimissionRequest();
        // 入参
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        // Reason and type are fixed values here, so every departure sent by this method is
        // recorded as voluntary for personal reasons.
        request.setDimissionReason("Personal_reason");
        request.setDimissionType("voluntary");
        // The single leaveTime fills both the last working day and the leave date.
        request.setGmtLastWork(leaveTime);
        request.setGmtLeave(leaveTime);

        log.error("离职人员入参:{}", JSONObject.toJSONString(request));

        Response response = employeeApi.dimission(request);
        if(!response.isSuccess()){
            log.error("WoquEmployeeRemoteCloudService_removeEmployees:请求失败，失败原因：" + response.getMsg() + "入参：" + JSONObject.toJSONString(request));
            return false;
        }
        // This point is reached only after a successful response, so the value returned here is
        // true.
        return response.isSuccess();
    }

    /**
     * 通用接口，查询指定对象的数据
     *
     * @param cid
     * @param categoryId
     * @return
     */
    @Override
    public List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long categoryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (Argument.isNull(categoryId)) {
            return list;
        }
        int pageInd = 1;
        int pageSize = 100;
        SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
        singleTableQueryRequest.setCid(cid);
        singleTableQueryRequest.setCategoryId(categoryId);
        singleTableQueryRequest.setNowPageIndex(pageInd);
        singleTableQueryRequest.setPageSize(pageSize);
        Response<Page<Map<String, Object>>> response = hrSingleTableQueryApi.listPage(singleTableQueryRequest);
        if (!response.isSuccess()) {
            log.error("调用通用对象cid={},categoryId={}，查询接口请求失败！失败原因：{}", cid, categoryId, response.getMsg());
            return Collections.emptyList();
        }
        Page<Map<String, Object>> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        list.addAll(page.getList());
        pageInd++;
        // Follows the same paging scheme as getEmployeesForAll, logging each extra page; pages
        // that fail are skipped silently.
        for (; pageInd <= totalPage; pageInd++) {
            log.info("正在使用通用接口findEmployeeCommonInfo，查询第{}页的数据，categoryId = {}", pageInd, categoryId);
            singleTableQueryRequest.setNowPageIndex(pageInd);
            response = hrSingleTableQueryApi.listPage(singleTableQueryRequest);
            if (response.isSuccess()) {
                list.addAll(response.getData().getList());
            }
        }
        return list;
    }

    /**
     * 薪资银行卡信息新增或编辑
     *
     * @param employeePayrollSaveRequest
     * @return
     */
    @Override
    public Response saveEmpBank(EmployeeBankInfoSaveRequest employeePayrollSaveRequest) {
        // Passes the request straight to the payroll API, so the caller must check the returned
        // Response for success.
        return hrPayrollOapi.saveEmpBank(employeePayrollSaveRequest);
    }

    /**
     * 薪资银行卡信息删除
     *
     * @param employeeBankDelRequest
     * @return
     */
    @Override
    public Response delEmpBank(EmployeeBankDelRequest employeeBankDelRequest) {
        // Also a direct pass-through, with no logging or error handling.
        return hrPayrollOapi.delEmpBank(employeeBankDelRequest);
    }

    /**
     * Wraps the single delete DTO in a one-element list for the batch delete request. On success
     * it returns the remote Boolean result, and on failure it returns false without logging.
     */
    @Override
    public boolean deleteEmployeeCommonInfo(Long cid, HrOapiDeleteDTO hrOapiDeleteDTO) {
        HrOapiCommonDeleteRequest request = new HrOapiCommonDeleteRequest();
        List<HrOapiDeleteDTO> datas = new ArrayList<>();
        datas.add(hrOapiDeleteDTO);
        request.setCid(cid);
        request.setDeleteDTOS(datas);
        Response<Boolean> response = hrCommonOapi.delete(request);
        if (response.isSuccess()) {
            return response.getData();
        }
        return false;
    }

    @Override
    public boolean addEmployeeCommonInfo(Long cid, List<HrOapiSaveDTO> hrOapiSaveDTOS) {
        HrOapiCommonSaveRequest request = new HrOapiCommonSaveRequest();
        List<HrOapiSaveDTO> datas = new ArrayList<>();
        // The caller's list is copied into a new ArrayList, so later changes to that list do not
        // alter the request.
        datas.addAll(hrOapiSaveDTOS);
        request.setCid(cid);
        request.setDatas(datas);
        log.info("通用添加对象接口参数:{}", JsonUtil.toJson(request));
        Response<Boolean> response = hrCommonOapi.save(request);
        if (response.isSuccess()) {
            return response.getData();
        }
        // A failed save is logged here, unlike a failed delete in deleteEmployeeCommonInfo.
        log.error("addEmployeeCommonInfo:请求失败！失败原因：" + response.getMsg());
        return false;
    }
}
