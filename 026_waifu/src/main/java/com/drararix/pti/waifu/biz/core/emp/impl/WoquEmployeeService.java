/*
 * Wraps remote HR employee services: each public method fills a request object for one remote API,
 * calls it and, for most lookups, converts the result with the shared WoquMapping bean. Paged
 * lookups ask for page 1, read totalPage from it, then reuse the same request object for the later
 * pages, changing only the page index. Write calls (save, delete, dimission, withdrawal, transfer)
 * send one request and usually throw BizException when the response is unsuccessful, though a few
 * methods return false, null or an empty list instead. The only fields are the injected clients
 * and two fixed column arrays, so methods share no mutable state and need no call order.
 */
package com.drararix.pti.waifu.biz.core.emp.impl;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonWithDrawDimissionRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonDeleteRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonSaveRequest;
import com.drararix.hr.core.domain.request.oapi.transfer.HrTransferSaveRequest;
import com.drararix.hr.core.oapi.HrCommonOapi;
import com.drararix.hr.core.oapi.HrTransferOapi;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.waifu.biz.core.emp.IWoquEmployeeService;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquEmpDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquHireInfoDTO;
import com.drararix.pti.waifu.mapstruct.WoquMapping;
import com.drararix.pti.waifu.utils.BeanUtils;
import com.drararix.shared.user.api.UserApi;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 员工相关接口 雇员查询
 **/
@Service("woquEmployeeService")
@Transactional(rollbackFor = Exception.class)
public class WoquEmployeeService implements IWoquEmployeeService {

    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeService.class);


    /**
     * Client for the query center; only listEmpByPositionBid uses it, with
     * empQueryCenterBaseColumns as the column list.
     */
    @Autowired
    private HrEmployeeQueryApi employeeQueryApi;

    /**
     * Main employee client, used for paged lists, single-detail lookups, batch saves and dimission
     * or its withdrawal.
     */
    @Autowired
    private HrCommonEmployeeApi employeeApi;

    @Autowired
    private HrCommonOapi hrCommonOapi;

    @Autowired
    private WoquMapping mapping;

    @Autowired
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    @Autowired
    private HrTransferOapi hrTransferOapi;

    @Autowired
    private UserApi userApi;

    /**
     * Column names taken from WoquHireInfoDTO through BeanUtils.getFieldsNames, computed once per
     * instance; every detail lookup sends them as hire column codes so the returned employee
     * includes those hire fields.
     */
    private final String[] columnCodes = BeanUtils.getFieldsNames(WoquHireInfoDTO.class);
    /**
     * Fixed column list sent to the query center; the rows listEmpByPositionBid returns are
     * limited to these columns, one of which is the position_bid it filters on.
     */
    private final String[] empQueryCenterBaseColumns = new String[]{"eid", "employee_code", "full_name", "did", "hiring_status", "gender", "position_bid"};


    /**
     * 根据部门id集合查询雇员
     *
     * @param cid
     * @param dids
     * @return
     */
    @Override
    public List<WoquEmpDTO> listEmpByDids(Long cid, List<Integer> dids) {
        // One request object serves all pages, so cid and dids stay as set here and only the page
        // index changes inside the loop below.
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(cid);
        // With no dids the filter is left unset, so the query is limited by cid alone.
        if (Argument.isNotEmpty(dids)) {
            request.setDids(dids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);

        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        // If page 1 fails the method logs the message and returns an empty list instead of
        // throwing, so callers cannot tell a failure from an empty department.
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return Collections.emptyList();
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        //未查询到数据 直接退出
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        // Page 1 rows go into a mutable list, because later pages are appended to it with addAll.
        List<WoquEmpDTO> list = page.getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());

        //循环查询下一页
        pageInd++;
        // Example: with totalPage 3, page 1 was fetched above, the loop asks for pages 2 and 3,
        // and it stops when pageInd reaches 4. Each page can hold up to 500 rows.
        while (pageInd <= totalPage) {
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            // A later page whose call fails adds no rows; the index still advances, so the loop
            // always ends after totalPage.
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            }
            pageInd++;
        }
        return list;
    }

    @Override
    public List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long categoryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        // A null categoryId returns an empty mutable list before any remote call is made.
        if (Argument.isNull(categoryId)) {
            return list;
        }
        int pageInd = 1;
        // Pages of 100 rows, so a category with 250 records needs three calls: page 1 here and
        // pages 2 and 3 in the loop.
        int pageSize = 100;
        SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
        singleTableQueryRequest.setCid(cid);
        singleTableQueryRequest.setCategoryId(categoryId);
        singleTableQueryRequest.setNowPageIndex(pageInd);
        singleTableQueryRequest.setPageSize(pageSize);
        Response<Page<Map<String, Object>>> response = hrSingleTableQueryApi.listPage(singleTableQueryRequest);
        if (!response.isSuccess()) {
            log.error("调用通用对象cid={},categoryId={}，查询接口请求失败！失败原因：{}", cid,categoryId,response.getMsg());
            // A failed first page gives an empty list; a failed later page below is skipped
            // without stopping the loop.
            return Collections.emptyList();
        }
        Page<Map<String, Object>> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        // The map rows are added unchanged, with no mapping step, so callers get the keys exactly
        // as the single-table API returns them.
        list.addAll(page.getList());

        //循环查询下一页
        pageInd++;
        while (pageInd <= totalPage) {
            log.error("正在使用通用接口findEmployeeCommonInfo，查询第{}页的数据，categoryId = {}",pageInd,categoryId);
            singleTableQueryRequest.setNowPageIndex(pageInd);
            response = hrSingleTableQueryApi.listPage(singleTableQueryRequest);
            if (response.isSuccess()) {
                list.addAll(response.getData().getList());
            }
            pageInd++;
        }
        return list;
    }

    @Override
    public boolean deleteEmployeeCommonInfo(Long cid, HrOapiDeleteDTO hrOapiDeleteDTO) {
        HrOapiCommonDeleteRequest request = new HrOapiCommonDeleteRequest();
        List<HrOapiDeleteDTO> datas = new ArrayList<>();
        // The remote delete takes a list, so the single DTO is wrapped in a one-element list.
        datas.add(hrOapiDeleteDTO);
        request.setCid(cid);
        request.setDeleteDTOS(datas);
        Response<Boolean> response = hrCommonOapi.delete(request);
        // The result is the Boolean payload of a successful response; an unsuccessful response
        // gives false and is neither logged nor thrown.
        if (response.isSuccess()) {
            return response.getData();
        }
        return false;
    }

    @Override
    public boolean addEmployeeCommonInfo(Long cid, List<HrOapiSaveDTO> hrOapiSaveDTOS) {
        HrOapiCommonSaveRequest request = new HrOapiCommonSaveRequest();
        List<HrOapiSaveDTO> datas = new ArrayList<>();
        // The caller's list is copied into a new list before being put on the request.
        datas.addAll(hrOapiSaveDTOS);
        request.setCid(cid);
        request.setDatas(datas);
        log.error("通用添加对象接口参数:{}", JsonUtil.toJson(request));
        Response<Boolean> response = hrCommonOapi.save(request);
        if (response.isSuccess()) {
            return response.getData();
        }
        // Unlike the delete above, a failed save is logged and thrown as BizException.
        log.error("addEmployeeCommonInfo:请求失败！失败原因：" + response.getMsg());
        throw new BizException("addEmployeeCommonInfo:请求失败，失败原因：" + response.getMsg());
    }

    /**
     * description: 根据工号查询雇员
     *
     * @param cid
     * @param employeeCode
     * @return
     */
    @Override
    public WoquEmpDTO findEmpByEmployeeCode(Long cid, String employeeCode) {
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        // The hire column codes make findDetailOne return the WoquHireInfoDTO fields along with
        // the base employee data.
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        request.setEmployeeCode(employeeCode);
        request.setCid(cid);
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);

        // Success is mapped to WoquEmpDTO; any failure becomes a BizException carrying the remote
        // message.
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquEmpDTO.class);
        } else {
            throw new BizException("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" +
                    response.getMsg());
        }
    }

    /**
     * description: 根据eid查询雇员
     *
     * @param cid
     * @param eid
     * @return
     */
    @Override
    public WoquEmpDTO findEmpByEid(Long cid, Integer eid) {
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        request.setEid(eid);
        request.setCid(cid);
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);

        // The raw payload is serialised and logged before the success check, so a failed lookup is
        // logged here as well.
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));

        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquEmpDTO.class);
        } else {
            throw new BizException("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" +
                    response.getMsg());
        }
    }


    /**
     * description: 根据eid集合查询雇员
     *
     * @param cid
     * @param eids
     * @return
     */
    @Override

    public List<WoquEmpDTO> findEmpByEids(Long cid, List<Integer> eids) {
        BaseEmployeeRequest request = new BaseEmployeeRequest();
        request.setCid(cid);
        request.setEids(eids);
        // This uses the base-employee endpoint, with no column codes, so hire fields are not
        // requested.
        Response<List<BaseEmployeeDto>> response = employeeApi.findEmployeeByEids(request);

        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));

        if (response.isSuccess()) {
            // The list is passed as Object with List.class as target, so the element type of the
            // result depends on how WoquMapping handles a raw List.
            return mapping.mapping((Object) response.getData(), List.class);
        } else {
            throw new BizException("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" +
                    response.getMsg());
        }
    }


    @Override
    public List<WoquEmpDTO> listEmpByEmployeeCodes(Long cid, List<String> employeeCodes) {
        HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
        // A single IN condition on the employee code field, whose value is the whole employeeCodes
        // list.
        hrCommonConditionDTO.setFieldName("empLoyee_code");
        hrCommonConditionDTO.setCompareVal(employeeCodes);
        hrCommonConditionDTO.setCompareType(HrCommonCompareEnum.IN.getCompareType());

        List<HrCommonConditionDTO> conditions = Lists.newArrayList();
        conditions.add(hrCommonConditionDTO);

        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        // Pages of 200 rows; example: 450 matching codes give totalPage 3, so page 1 here and
        // pages 2 and 3 in the loop.
        int pageSize = 200;
        request.setCid(cid);
        request.setConditions(conditions);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);

        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);

        // Unlike listEmpByDids, a failed first page throws here instead of returning an empty
        // list.
        if(!response.isSuccess()){
            throw new BizException("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败，失败原因：" +
                    response.getMsg());
        }

        Page<CommonEmployeeDTO> page = response.getData();

        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        //未查询到数据 直接退出
        if(totalItem == 0) return Collections.emptyList();
        List<WoquEmpDTO> list = page.getList().stream().map(e->mapping.mapping(e,WoquEmpDTO.class)).collect(Collectors.toList());

        //循环查询下一页
        pageInd++;
        // A later page that fails adds nothing and is not logged; a page that succeeds logs how
        // many employees it returned.
        while (pageInd <= totalPage){
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            if(response.isSuccess()){
                List<WoquEmpDTO> tmplist = response.getData().getList().stream().map(e->mapping.mapping(e,WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
                log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求成功，本次获取到的人员数：{}",tmplist.size());
            }
            pageInd++;
        }
        return list;
    }


    /**
     * 根据岗位bid查询员工信息
     * @param cid
     * @param positionBid
     * @return
     */
    @Override
    public List<EmployeeDto> listEmpByPositionBid(Long cid, String positionBid) {
        // A null, zero or negative cid, or a blank positionBid, returns null rather than an empty
        // list, so callers must check for null.
        if (Argument.isNotPositive(cid) || Argument.isBlank(positionBid)) {
            return null;
        }
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, empQueryCenterBaseColumns);
        // Adds an equality filter on position_bid; the rows come back as the query center's
        // EmployeeDto, not mapped to WoquEmpDTO.
        request.addEqCondinton("position_bid", positionBid);
        Response<List<EmployeeDto>> response = employeeQueryApi.findEmpInfoByCond(request);
        if (!response.isSuccess()) {
            throw new BizException("WoquEmployeeRemoteCloudService_employeeQueryApi.findEmpInfoByCond:请求失败，失败原因："+response.getMsg());
        }
        return response.getData();
    }

    @Override
    public WoquEmpDTO addEmp(WoquEmpDTO woquEmpDTO) {
        // A null argument returns null without any remote call.
        if (Argument.isNull(woquEmpDTO)) {
            return null;
        }
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        request.setCid(woquEmpDTO.getCid());
        // saveBatch takes a list, so this single-employee create sends a one-element list, with
        // cid taken from the DTO.
        request.setData(Arrays.asList(dto));
        log.error("addEmp----> {}",JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (!response.isSuccess()) {
            throw new BizException("WoquEmployeeRemoteCloudService_createNewEmployee:请求失败，失败原因：" + response.getMsg());
        } else {
            // The response payload is turned into a JSON string, mapped to a list of WoquEmpDTO,
            // and the first entry is returned, since only one employee was sent.
            List<WoquEmpDTO> mapping = this.mapping.mapping(GsonUtil.toJson(response.getData()), WoquEmpDTO.class);
            return mapping.get(0);
        }
    }

    /**
     * description: 雇员离职
     *
     * @param cid
     * @param eid
     * @param leaveTime
     * @param quitType
     * @return
     */
    @Override
    public Boolean empDimission(Long cid, Integer eid, String employeeCode, LocalDate leaveTime, String quitType) {
        CommonEmployeeDimissionRequest request = new CommonEmployeeDimissionRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        // Reason and type are fixed codes sent on every dimission; callers cannot choose them
        // through this method.
        request.setDimissionReason("100");
        request.setDimissionType("1");
        // leaveTime is used as both the last working day and the leave date.
        request.setGmtLastWork(leaveTime);
        request.setGmtLeave(leaveTime);

        Response response = employeeApi.dimission(request);

        // A blank message or blank details are replaced by empty strings, so the exception text
        // never contains the word null for them.
        if (!response.isSuccess()) {
            throw new BizException("WoquEmployeeRemoteCloudService_removeEmployees:请求失败，失败原因：" +
                    (Argument.isBlank(response.getMsg()) ? "" : response.getMsg()) + " , details: " +
                    (Argument.isBlank(response.getDetails()) ? "" : response.getDetails()));
        }
        // Reaching here means the call succeeded, so the result is always true; failure leaves by
        // the exception.
        return response.isSuccess();
    }


    @Override
    public boolean withDrawDimission(Long cid, String employeeCode) {
        CommonWithDrawDimissionRequest request = new CommonWithDrawDimissionRequest();
        request.setCid(cid);
        request.setEmployeeCode(employeeCode);
        Response response = employeeApi.withDrawDimission(request);
        if (!response.isSuccess()) {
            throw new BizException("WoquEmployeeRemoteCloudService_withDrawDimission:请求失败，失败原因：" +
                    (Argument.isBlank(response.getMsg()) ? "" : response.getMsg()) + " , details: " +
                    (Argument.isBlank(response.getDetails()) ? "" : response.getDetails()));
        }
        // As in empDimission, this always returns true, because failure throws above.
        return response.isSuccess();
    }

    @Override
    public Boolean updateEmployee(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        // bid and eid are set again after mapping so the save carries the existing employee's keys
        // and is treated as an update of that employee.
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        Response response = employeeApi.saveBatch(request);

        // Success here is judged by a response code of 0 rather than by isSuccess, so any other
        // code is logged and thrown.
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployee:请求失败，失败原因：" + response.getMsg());
            throw new BizException("WoquEmployeeRemoteCloudService_updateEmployee:请求失败，失败原因：" + response.getMsg());
        } else {
            return true;
        }
    }

    @Override
    public Boolean updateEmployees(List<WoquEmpDTO> woquEmpDTOS) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        // The whole list is mapped in one call, passed as Object with List.class as target, in the
        // same way as findEmpByEids.
        List<CommonEmployeeDTO> dtos = mapping.mapping((Object) woquEmpDTOS,List.class);
        // cid comes from the first element and all entries are assumed to share it; for an empty
        // list cid stays unset and the empty batch is still sent.
        if (Argument.isNotEmpty(woquEmpDTOS)) {
            request.setCid(woquEmpDTOS.get(0).getCid());
        }
        request.setData(dtos);
        Response response = employeeApi.saveBatch(request);

        // The same code-zero test as updateEmployee; the log and exception text also reuse that
        // method's name.
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployee:请求失败，失败原因：" + response.getMsg());
            throw new BizException("WoquEmployeeRemoteCloudService_updateEmployee:请求失败，失败原因：" + response.getMsg());
        } else {
            return true;
        }
    }

    /**
     * 异动员工
     *
     * @param cid
     * @param eid
     * @param workUnitFresh
     */
    @Override
    public void saveTransfer(Long cid, Integer eid, LocalDateTime effectDate, Integer workUnitFresh) {
        // Only cid, eid, workUnitFresh and effectDate are set; any other fields of the transfer
        // request are left at their defaults.
        HrTransferSaveRequest hrTransferSaveRequest = new HrTransferSaveRequest();
        hrTransferSaveRequest.setCid(cid);
        hrTransferSaveRequest.setEid(eid);
        hrTransferSaveRequest.setWorkUnitFresh(workUnitFresh);
        hrTransferSaveRequest.setEffectDate(effectDate);
        Response response = hrTransferOapi.saveTransfer(hrTransferSaveRequest);
        // On failure both the message and the details are logged, but only the message goes into
        // the thrown BizException.
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_saveTransfer:请求失败，失败原因：{} details: {}", response.getMsg(), response.getDetails());
            throw new BizException("WoquEmployeeRemoteCloudService_saveTransfer:请求失败，失败原因：" + response.getMsg());
        }
    }

    /**
     * description: 根据工号查询详情(包括入职信息)
     *
     * @param cid
     * @param employeeCode
     * @return
     */
    private WoquEmpDTO findEmployeeDetail(Long cid, String employeeCode) {
        // Same request as findEmpByEmployeeCode, including the hire column codes.
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEmployeeCode(employeeCode);
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);

        // Here the payload is logged at info level, while the public lookups above use error
        // level.
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));

        // Unlike the public lookups, a failure here is logged and returns null instead of
        // throwing, so any caller must check for null.
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquEmpDTO.class);
        } else {
            log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" +
                    response.getMsg());
            return null;
        }
    }
}
