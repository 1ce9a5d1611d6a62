/*
 * Carries employee operations for the Woqu integration to remote services: HR employee listing,
 * detail, save and dimission calls, contact-table lookups, user-name and phone checks, attendance
 * binding, schedule drafts, admin privileges and a show-field flag. Each public method builds a
 * request object, calls one or more remote APIs and turns the Response into a plain value. Most
 * failures return null or false rather than throwing; the list helpers throw BizException instead.
 * The write paths share setEmployeeMap, which runs after WoquMapping has converted the WoquEmpDTO
 * so that its fixed entries replace the mapped ones. Many failures are also reported through
 * WechatRobotUtil.sendMonitor with the serialized request and response.
 */
package com.drararix.pti.wechat.work.remote.impl;

import cn.hutool.core.lang.Assert;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrEmployeeInfoApi;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostQueryRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeShowFieldRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonSaveRequest;
import com.drararix.hr.core.oapi.HrCommonOapi;
import com.drararix.hr.core.oapi.HrConcurrentPostOapi;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WoquPositionBO;
import com.drararix.pti.wechat.work.mapstruct.WoquMapping;
import com.drararix.pti.wechat.work.remote.IWoquEmployeeRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquPersonalInfoDTO;
import com.drararix.pti.wechat.work.utils.BeanUtils;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.schedule.task.setting.api.TaskSettingApi;
import com.drararix.schedule.task.setting.cons.DestTypeEnum;
import com.drararix.schedule.task.setting.cons.SourceTypeEnum;
import com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO;
import com.drararix.schedule.task.setting.domain.request.DraftSaveRequest;
import com.drararix.shared.control.api.wechat.PrivilegeWeChatApi;
import com.drararix.shared.control.domain.request.wechat.AdminDeleteRequest;
import com.drararix.shared.control.domain.request.wechat.AdminSaveForPlatformRequest;
import com.drararix.shared.user.api.SharedUserApi;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.CheckPhoneRequest;
import com.drararix.shared.user.domain.request.user.CheckUserNameRequest;
import com.drararix.shared.user.domain.request.user.ListUidByEidAndCidRequest;
import com.drararix.time.rule.api.AttendancePolicyApi;
import com.drararix.time.rule.domain.request.scope.BatchBindAttendPolicyRequest;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the explicit bean name WoquEmployeeRemoteCloudService, so injection points can
 * select this IWoquEmployeeRemote implementation by that name.
 */
@Service("WoquEmployeeRemoteCloudService")
public class WoquEmployeeRemoteCloudService implements IWoquEmployeeRemote {

    private static final Logger log =
            LoggerFactory.getLogger(WoquEmployeeRemoteCloudService.class);

    @Autowired
    private HrCommonEmployeeApi employeeApi;
    @Autowired
    private HrCommonOapi hrCommonOapi;
    @Autowired
    private SharedUserApi sharedUserApi;
    @Autowired
    private TaskSettingApi taskSettingApi;
    @Autowired
    private AttendancePolicyApi attendancePolicyApi;
    @Autowired
    private PrivilegeWeChatApi privilegeWeChatApi;
    @Autowired
    private DingUtils dingUtils;
    @Autowired
    private UserApi userApi;
    @Autowired
    private HrEmployeeInfoApi hrEmployeeInfoApi;
    @Autowired
    private HrSingleTableQueryApi hrSingleTableQueryApi;
    @Autowired
    private WoquMapping mapping;
    /**
     * Computed once when the bean is constructed, from WoquHireInfoDTO through
     * BeanUtils.getFieldsNames. It is reused as the hire column codes of every findEmployeeDetail
     * and findEmployeeDetailForLimit request, so changing that DTO's fields changes the codes
     * those calls send.
     */
    private final String[] columnCodes = BeanUtils.getFieldsNames(WoquHireInfoDTO.class);
    @Autowired
    private HrConcurrentPostOapi hrConcurrentPostOapi;

    /**
     * Queries concurrent-post records for a single employee by wrapping eid in a one-element list.
     * It returns the response data as is on success and null on any failed response, so callers
     * must tell null apart from an empty list.
     */
    @Override
    public List<HrConcurrentPostInfoDTO> queryCurrentPostInfo(Long cid, Integer eid) {
        HrConcurrentPostQueryRequest request = new HrConcurrentPostQueryRequest();
        request.setCid(cid);
        request.setEids(Lists.newArrayList(eid));
        Response<List<HrConcurrentPostInfoDTO>> response = hrConcurrentPostOapi.queryCurrentPostInfo(request);
        if (response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * Looks up an employee id in the CONTACT category table by company, mobile number and status
     * 0, selecting only the eid column. Returns null when the call fails, no row matches or the
     * eid column is null.
     */
    @Override
    public Integer getEidByMobile(Long cid, String mobile) {

        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.CONTACT.getCategoryId());
        request.setCid(cid);
        request.addSelectFields("eid");
        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("mobile_number", HrCommonCompareEnum.EQ.getCompareType(), mobile));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));

        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        if (response.isSuccess() && Argument.isNotEmpty(response.getData())) {
            // Only the first returned row is read; if several rows with status 0 share the mobile,
            // the others are ignored.
            Map<String, Object> map = response.getData().get(0);
            if (map.get("eid") != null) {
                // The value is turned into a string and then parsed, so an Integer, a Long or a
                // numeric String all work. A non-numeric value, or one beyond int range, throws
                // NumberFormatException.
                return Integer.parseInt(map.get("eid") + "");
            }
        }
        return null;
    }

    /**
     * Fetches every employee of the company in the given departments with no further condition,
     * then converts each CommonEmployeeDTO to WoquEmpDTO through WoquMapping. dids must be
     * non-empty, because listAllByDids asserts it.
     */
    @Override
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        List<CommonEmployeeDTO> list = listAllByDids(request, dids);
        return list.stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
    }

    /**
     * Same as getEmployeesForAll, except that it adds one condition so only rows whose emp_type
     * equals "hqemp" are returned. The primitive cid means a null company id cannot reach this
     * method.
     */
    @Override
    public List<WoquEmpDTO> getEmployeesForAll60000295(long cid, List<Integer> dids) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        HrCommonConditionDTO condition = new HrCommonConditionDTO("emp_type", HrCommonCompareEnum.EQ.getCompareType(), "hqemp");
        request.setConditions(Lists.newArrayList(condition));
        List<CommonEmployeeDTO> list = listAllByDids(request, dids);
        return list.stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
    }

    /**
     * Reads every page of a query the caller built, at 100 rows per page, and joins the pages in
     * page order. The caller's request is modified: its page size and page index are overwritten,
     * and after return it still holds the last page index.
     */
    @Override
    public List<CommonEmployeeDTO> listAll(CommonEmployeeQueryRequest request) {
        int pageSize = 100;
        int currentPage = 1;
        int totalPage = 1;
        request.setPageSize(pageSize);
        List<CommonEmployeeDTO> totalList = new ArrayList<>();

        Page<CommonEmployeeDTO> resultPage;
        // totalPage starts at 1 so that the first page is always fetched; each round then replaces
        // it with the server's count. Example: a count of 3 fetches pages 1, 2 and 3, while a
        // count of 0 stops after page 1.
        for (; currentPage <= totalPage; currentPage++) {
            request.setNowPageIndex(currentPage);
            Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
            // Any failed page ends the whole listing with BizException and drops the pages already
            // read, so callers never receive a partial list.
            if (!response.isSuccess() || response.getData() == null) {
                throw new BizException("调用人事接口list失败:" + response.getMsg());
            }
            resultPage = response.getData();
            totalList.addAll(resultPage.getList());
            totalPage = resultPage.getTotalPage();
        }
        return totalList;
    }

    /**
     * Splits dids into chunks of 500 and pages through each chunk at 100 rows per page, flattening
     * all rows in chunk order. Example: 1,200 dids make chunks of 500, 500 and 200, and each is
     * paged until its own totalPage. One request object is reused and overwritten for every chunk,
     * which works because the stream is sequential; afterwards it holds the last chunk's dids.
     */
    @Override
    public List<CommonEmployeeDTO> listAllByDids(CommonEmployeeQueryRequest request, List<Integer> dids) {
        // Hutool's Assert.notEmpty throws IllegalArgumentException for a null or empty list, so no
        // remote call is made without a department filter.
        Assert.notEmpty(dids);
        // 分页查询
        int partitionSize = 500;
        return Lists.partition(dids, partitionSize).stream().flatMap(partitionList -> {
            int pageSize = 100;
            int currentPage = 1;
            int totalPage = 1;
            request.setPageSize(pageSize);
            // Each chunk replaces the previous dids on the shared request. currentPage and
            // totalPage are local to the lambda, so paging restarts at page 1 for every chunk.
            request.setDids(partitionList);

            List<CommonEmployeeDTO> totalList = new ArrayList<>();
            Page<CommonEmployeeDTO> resultPage;
            while (currentPage <= totalPage) {
                request.setNowPageIndex(currentPage);
                Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
                // A failure in any chunk throws BizException out of the stream, so the results of
                // earlier chunks are lost.
                if (!response.isSuccess() || response.getData() == null) {
                    throw new BizException("调用人事接口list失败:" + response.getMsg());
                }
                resultPage = response.getData();
                totalList.addAll(resultPage.getList());
                totalPage = resultPage.getTotalPage();
                currentPage++;
            }

            return totalList.stream();
        }).collect(Collectors.toList());
    }

    /**
     * Splits eids into chunks of 500 and sends one request per chunk, with the page size also set
     * to 500, reading only the list of that single response. The page index is left as the caller
     * set it. Rows are flattened in chunk order, and null or empty eids fail the assertion.
     */
    @Override
    public List<CommonEmployeeDTO> listAllByEids(CommonEmployeeQueryRequest request, List<Integer> eids) {
        Assert.notEmpty(eids);
        // 分页查询
        int partitionSize = 500;
        return Lists.partition(eids, partitionSize).stream().flatMap(partitionEids -> {
            request.setEids(partitionEids);
            request.setPageSize(partitionSize);
            Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
            if (!response.isSuccess() || response.getData() == null) {
                throw new BizException("调用人事接口list失败:" + response.getMsg());
            }
            return response.getData().getList().stream();
        }).collect(Collectors.toList());
    }

    /**
     * Saves one HrOapiSaveDTO by wrapping it in a single-element datas list. On success it returns
     * the Boolean the service sent back; unboxing a null data value there throws
     * NullPointerException. On failure it reports the request and response to the monitor robot
     * and returns false.
     */
    @Override
    public boolean addEmployeeCommonInfo(Long cid, HrOapiSaveDTO hrOapiSaveDTO) {
        HrOapiCommonSaveRequest request = new HrOapiCommonSaveRequest();
        List<HrOapiSaveDTO> datas = new ArrayList<>();
        datas.add(hrOapiSaveDTO);
        request.setCid(cid);
        request.setDatas(datas);
        Response<Boolean> response = hrCommonOapi.save(request);
        if (response.isSuccess()) {
            return response.getData();
        } else {
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "addEmployeeCommonInfo", cid + "",JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * Fetches one employee's detail with the hire column codes from columnCodes attached, logs the
     * request and the returned data, and maps the data to WoquEmpDTO. The caller's request has its
     * column codes replaced. On failure it logs, sends a monitor alert and returns null.
     */
    @Override
    public WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest request) {
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        //工作台定制化字段
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_request：" + JsonUtil.toJson(request));
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        // This log runs before the success check, so failed calls also leave a response line in
        // the log.
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquEmpDTO.class);
        }
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" + response.getMsg());
        WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "findEmployeeDetail", "", JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
        return null;
    }


    /**
     * Makes the same remote call as findEmployeeDetail, but flattens the result into one map
     * instead of mapping it to a DTO.
     */
    @Override
    public Map<String, Object> findEmployeeDetailForLimit(CommonEmployeeRequest request) {
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        //工作台定制化字段
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_request：" + JsonUtil.toJson(request));
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));
        if (response.isSuccess()) {
            Map<String, Object> map = new HashMap<>();
            // Entries are merged in a fixed order, so on a key clash the later map wins: contact
            // info overrides personal info, which overrides hire info, which overrides the eid
            // entry. Example: if hireInfo and contactEmpInfo both hold mobileNumber, the contact
            // value is returned.
            map.put("eid", response.getData().getEid());
            map.putAll(response.getData().getHireInfo());
            map.putAll(response.getData().getPersonalInfo());
            map.putAll(response.getData().getContactEmpInfo());
            return map;
        }
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" + response.getMsg());
        // The alert is tagged findEmployeeDetail, so alerts from both detail methods share one
        // label.
        WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "findEmployeeDetail", "", JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
        return null;
    }


    /**
     * Fetches a detail without setting column codes and maps it to WoquEmpDTO. Any failed response
     * yields null, with no log or alert.
     */
    @Override
    public WoquEmpDTO findDetailOne(long cid, int eid) {
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEid(eid);

        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquEmpDTO.class);
        }
        return null;
    }

    /**
     * Treats the account name as available only when the call succeeds, its code is exactly 0 and
     * it carries no data. Any other outcome, including a successful response with a nonzero code,
     * logs an error, sends a monitor alert and returns false.
     */
    @Override
    public Boolean checkUserName(String ename) {
        CheckUserNameRequest userNameRequest = new CheckUserNameRequest();
        userNameRequest.setAccount(ename);

        Response<Void> response = sharedUserApi.checkUserName(userNameRequest);
        log.info("WoquEmployeeRemoteCloudService_checkUserName_response：" + JsonUtil.toJson(response.getData()));

        if (response.isSuccess() && response.getCode() == 0 && response.getData() == null) {
            return true;
        }
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" + response.getMsg());
        WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "checkUserName", "", JsonUtil.toJson(userNameRequest), JsonUtil.toJson(response), response.getMsg());
        return false;
    }

    /**
     * Checks the number twice, once as a phone with country code 86 and once as an account name.
     * It returns true only when both responses pass the same success, code 0 and null-data test
     * used by checkUserName. Both remote calls are always made.
     */
    @Override
    public Boolean checkPhone(String phone) {
        CheckPhoneRequest phoneRequest = new CheckPhoneRequest();
        phoneRequest.setPhone(phone);
        phoneRequest.setCode("86");

        Response<Void> response = sharedUserApi.checkPhone(phoneRequest);

        CheckUserNameRequest accountRequest = new CheckUserNameRequest();
        accountRequest.setAccount(phone);

        Response<Void> responseAccount = sharedUserApi.checkUserName(accountRequest);

        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_response：" + JsonUtil.toJson(response.getData()));

        if (responseAccount.isSuccess() && responseAccount.getCode() == 0 && responseAccount.getData() == null && response.isSuccess() && response.getCode() == 0 && response.getData() == null) {
            return true;
        }
        // The error log and the alert use only the phone check's request and response, even when
        // the account check was the one that failed.
        log.error("WoquEmployeeRemoteCloudService_checkPhone:请求失败，失败原因：" + response.getMsg());
        WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "checkPhone", "", JsonUtil.toJson(phoneRequest), JsonUtil.toJson(response), response.getMsg());
        return false;
    }

    /**
     * Creates an employee by mapping the WoquEmpDTO to CommonEmployeeDTO, overlaying the fixed
     * entries from setEmployeeMap, and sending a single-element saveBatch for the DTO's company.
     * Success is judged only by a response code of 0, not by isSuccess. A null input returns false
     * before any call.
     */
    @Override
    public Boolean createNewEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        if (null == woquEmpDTO) {
            return false;
        }
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();

        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        // Runs after mapping so that its entries replace whatever the mapper put under the same
        // keys.
        setEmployeeMap(dto, woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);

        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("createNewEmployee----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_createNewEmployee:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "createNewEmployee", woquEmpDTO.getCid() +"",JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Records a dimission with a fixed reason and the caller's quit type; leaveTime serves as both
     * the last working day and the leave date. A failed call logs, sends a monitor alert and
     * returns false. Otherwise the final return is always true, because that line is reached only
     * when isSuccess holds.
     */
    @Override
    public Boolean removeEmployees(Long cid, Integer eid, String employeeCode, LocalDate leaveTime, String quitType) {
        CommonEmployeeDimissionRequest request = new CommonEmployeeDimissionRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        request.setDimissionReason("个人原因");
        request.setDimissionType(quitType);
        request.setGmtLastWork(leaveTime);
        request.setGmtLeave(leaveTime);

        Response response = employeeApi.dimission(request);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_removeEmployees:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "removeEmployees", cid + "",JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return response.isSuccess();
    }

    /**
     * Updates through the same saveBatch path as createNewEmployee. bid and eid are copied onto
     * the mapped DTO explicitly after mapping, so they are set whatever the mapper copied.
     * setEmployeeMap then overlays the same fixed entries.
     */
    @Override
    public Boolean updateEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        setEmployeeMap(dto, woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);

        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("updateEmployee----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployee:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "updateEmployee", woquEmpDTO.getCid() +"", JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Writes the avatar into the mapped personal info as a JSON array string holding one object
     * with the url and a status of success, not as a plain URL. Example: a url of a.png becomes
     * [{"url":"a.png","status":"success"}]. setEmployeeMap is not applied here, so the fixed
     * entries are not overlaid.
     */
    @Override
    public Boolean updateEmployeeAvatar(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        dto.getPersonalInfo().put("employeeAvatar", "[{\"url\":\"" + woquEmpDTO.getPersonalInfo().getEmployeeAvatar() + "\",\"status\":\"success\"}]");
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("updateEmployeeAvatar----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployeeAvatar:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "updateEmployeeAvatar", woquEmpDTO.getCid() +"", JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Uses the same save path as updateEmployeeAvatar, but puts the new phone under mobileNumber
     * in the contact info, replacing any mobile the mapper copied from the DTO.
     */
    @Override
    public Boolean updateEmployeeMobile(WoquEmpDTO woquEmpDTO, String phone) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        dto.getContactEmpInfo().put("mobileNumber", phone);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("updateEmployeeMobile----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployeeMobile:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "updateEmployeeMobile", woquEmpDTO.getCid() + "",JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Puts the account and relation under the snake_case keys wx_account and wx_relation in
     * personal info, unlike the camelCase keys used by the avatar and mobile updates. Changing the
     * key style changes which entries the save request carries.
     */
    @Override
    public Boolean updateEmployeeWxAccount(WoquEmpDTO woquEmpDTO, String wxAccount, String wxRelation) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        dto.getPersonalInfo().put("wx_account", wxAccount);
        dto.getPersonalInfo().put("wx_relation", wxRelation);

        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("updateEmployeeWxAccount----> {}" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployeeWxAccount:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "updateEmployeeWxAccount", woquEmpDTO.getCid() + "",JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Binds the given employees through the attendance policy API in one batch. A nonzero code is
     * reported twice, through DingUtils.sendNotify with the current MDC traceId (null if none is
     * set) and through the monitor robot, and then the method returns false.
     */
    @Override
    public Boolean bindCompanyWEI(Long cid, List<Integer> eids) {
        BatchBindAttendPolicyRequest bindRequest = new BatchBindAttendPolicyRequest();
        bindRequest.setCid(cid);
        bindRequest.setEids(eids);
        Response<Boolean> response = attendancePolicyApi.bindCompanyWEI(bindRequest);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_bindCompanyWEI:请求失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bindCompanyWEI--fail",cid,MDC.get("traceId"),response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "bindCompanyWEI", cid + "", JsonUtil.toJson(bindRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Overload of findDetailOne that passes the caller's column codes and returns the raw
     * CommonEmployeeDTO without mapping. A failed response yields null, with no log or alert.
     */
    @Override
    public CommonEmployeeDTO findDetailOne(long cid, int eid, CommonColumnCodesDTO columnCodes) {
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setColumnCodes(columnCodes);

        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        if (!response.isSuccess()) {
            return null;
        }
        return response.getData();
    }

    /**
     * Builds one schedule draft per eid, each aimed at that employee with the SHIFT source type
     * and a window from 09:00 to 18:00 on the current date. All drafts go in one insertDrafts call
     * with operator uid 0. Example: eids [7, 9] produce two drafts for today, 09:00 to 18:00. An
     * empty list still sends a request with no inserts.
     */
    @Override
    public Boolean insertDraftsByEids(Long cid, List<Integer> eids) {
        DraftSaveRequest draftRequest = new DraftSaveRequest();
        draftRequest.setOperatorUid(0L);
        draftRequest.setCid(cid);

        List<TaskSettingDTO> inserts = new ArrayList<>();
        for (Integer eid : eids) {
            TaskSettingDTO taskInsertDTO = new TaskSettingDTO();
            taskInsertDTO.setDestType(DestTypeEnum.EMP.getValue());
            taskInsertDTO.setDestId(eid);
            // LocalDate.now() uses the JVM's default time zone, so the draft day follows the
            // server clock.
            taskInsertDTO.setGmtStart(LocalDate.now().atTime(9, 0));
            taskInsertDTO.setGmtEnd(LocalDate.now().atTime(18, 0));
            taskInsertDTO.setSourceType(SourceTypeEnum.SHIFT.getValue());
            inserts.add(taskInsertDTO);
        }
        draftRequest.setInserts(inserts);
        Response response = taskSettingApi.insertDrafts(draftRequest);
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_insertDrafts:请求失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquEmployeeRemoteCloudService", "insertDraftsByEids", "", JsonUtil.toJson(draftRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return response.isSuccess();
    }

    /**
     * Grants admin privilege to the employees through the WeChat privilege API and logs the
     * elapsed milliseconds and the full response at error level. Failure, meaning the call is not
     * successful or its code is nonzero, returns false with no monitor alert; success returns
     * true.
     */
    @Override
    public Boolean saveAdmin(Long cid, List<Integer> eids) {
        long endTime_s = System.currentTimeMillis();
        AdminSaveForPlatformRequest adminRequest = new AdminSaveForPlatformRequest();
        adminRequest.setEids(eids);
        adminRequest.setCid(cid);
        Response response = privilegeWeChatApi.saveAdmin(adminRequest);
        long endTime_d = System.currentTimeMillis();
        log.error("saveAdminTime： " + (endTime_d - endTime_s) + "ms");
        log.error("调用接口saveAdmin返回结果：" + JsonUtil.toJson(response));
        if (!response.isSuccess() || response.getCode() != 0) {
            log.error("mimi_WoquEmployeeRemoteCloudService_saveAdmin:请求失败，失败原因：" + response.getMsg());
            return false;
        }
        return response.isSuccess();
    }

    /**
     * Removes the admin privilege for one user id in the company, with the same timing log and
     * failure rule as saveAdmin.
     */
    @Override
    public Boolean deleteAdmin(Long cid, Long uid) {
        long endTime_s = System.currentTimeMillis();
        AdminDeleteRequest adminDeleteRequest = new AdminDeleteRequest();
        adminDeleteRequest.setUid(uid);
        adminDeleteRequest.setCid(cid);
        Response response = privilegeWeChatApi.deleteAdmin(adminDeleteRequest);
        long endTime_d = System.currentTimeMillis();
        log.error("deleteAdmin： " + (endTime_d - endTime_s) + "ms");
        log.error("调用接口deleteAdmin返回结果：" + JsonUtil.toJson(response));
        if (!response.isSuccess() || response.getCode() != 0) {
            log.error("mimi_WoquEmployeeRemoteCloudService_deleteAdmin:请求失败，失败原因：" + response.getMsg());
            return false;
        }
        return response.isSuccess();
    }

    /**
     * Resolves one eid to a user id by sending a one-element eid list and reading that eid's entry
     * from the returned map. Returns null on failure, and also when the map has no entry for the
     * eid.
     */
    @Override
    public Long getListUidByEidAndCid(Long cid, Integer eid) {
        long endTime_s = System.currentTimeMillis();
        ListUidByEidAndCidRequest uidRequest = new ListUidByEidAndCidRequest();
        uidRequest.setEidList(Arrays.asList(eid));
        uidRequest.setCid(cid);
        Response<Map<Integer, Long>> response = userApi.getListUidByEidAndCid(uidRequest);
        long endTime_d = System.currentTimeMillis();
        log.error("getListUidByEidAndCid： " + (endTime_d - endTime_s) + "ms");
        log.error("调用接口getListUidByEidAndCid返回结果：" + JsonUtil.toJson(response));
        if (!response.isSuccess() || response.getCode() != 0) {
            log.error("mimi_WoquEmployeeRemoteCloudService_getListUidByEidAndCid:请求失败，失败原因：" + response.getMsg());
            return null;
        }
        return response.getData().get(eid);
    }

    /**
     * Calls the same saveAdmin endpoint as saveAdmin, differing only in adminOrNormal set to 1.
     * The logging and the false-on-failure rule match saveAdmin.
     */
    @Override
    public Boolean savePersonal(Long cid, List<Integer> eids) {
        long endTime_s = System.currentTimeMillis();
        AdminSaveForPlatformRequest adminRequest = new AdminSaveForPlatformRequest();
        adminRequest.setEids(eids);
        adminRequest.setCid(cid);
        adminRequest.setAdminOrNormal(1);
        Response response = privilegeWeChatApi.saveAdmin(adminRequest);
        long endTime_d = System.currentTimeMillis();
        log.error("savePersonalTime： " + (endTime_d - endTime_s) + "ms");
        log.error("调用接口savePersonal返回结果：" + JsonUtil.toJson(response));
        if (!response.isSuccess() || response.getCode() != 0) {
            log.error("mimi_WoquEmployeeRemoteCloudService_savePersonal:请求失败，失败原因：" + response.getMsg());
            return false;
        }
        return response.isSuccess();
    }

    /**
     * Sets the show_okr field for the employees, with the flag inverted into a string: true sends
     * "0" and false sends "1". fieldValue must not be null, because the if unboxes it and a null
     * throws NullPointerException.
     */
    @Override
    public Boolean updateShowFieldAttribute(Long cid, List<Integer> eids, Boolean fieldValue) {
        long endTime_s = System.currentTimeMillis();
        EmployeeShowFieldRequest fieldRequest = new EmployeeShowFieldRequest();
        fieldRequest.setCid(cid);
        fieldRequest.setEidList(eids);
        fieldRequest.setFieldName("show_okr");
        if (fieldValue) {
            fieldRequest.setFieldValue("0");
        }else{
            fieldRequest.setFieldValue("1");
        }
        log.error("updateShowFieldAttribute-request： " + JsonUtil.toJson(fieldRequest));
        Response response = hrEmployeeInfoApi.updateShowFieldAttribute(fieldRequest);
        log.error("updateShowFieldAttribute-response： " + JsonUtil.toJson(response));
        long endTime_d = System.currentTimeMillis();
        log.error("updateShowFieldAttribute： " + (endTime_d - endTime_s) + "ms");
        log.error("调用接口updateShowFieldAttribute返回结果：" + JsonUtil.toJson(response));
        if (!response.isSuccess() || response.getCode() != 0) {
            log.error("mimi_WoquEmployeeRemoteCloudService_updateShowFieldAttribute:请求失败，失败原因：" + response.getMsg());
            return false;
        }
        return response.isSuccess();
    }

    /**
     * Overlays fixed entries on the converted DTO's maps, each stored as a map with a value and a
     * display name. Gender "1" gives value "1"; any other input, including null, gives value "2".
     * Nationality is copied into both value and name. Identification type, job grade and hiring
     * type are set to constants whatever the input. woquEmpDTO must carry non-null hire and
     * personal info, or the getter calls on them throw NullPointerException.
     */
    private void setEmployeeMap(CommonEmployeeDTO dto, WoquEmpDTO woquEmpDTO, WoquEmpBO otherLinkEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        WoquHireInfoDTO woquHireInfoDTO = woquEmpDTO.getHireInfo();
        WoquPersonalInfoDTO woquPersonalInfoDTO = woquEmpDTO.getPersonalInfo();

        Map<String, Object> gender = new HashMap<>();
        if ("1".equals(woquPersonalInfoDTO.getGender())) {
            gender.put("value", "1");
            gender.put("name", "男");
        } else {
            gender.put("value", "2");
            gender.put("name", "女");
        }
        dto.getPersonalInfo().put("gender", gender);

        Map<String, Object> nationality = new HashMap<>();
        nationality.put("value", woquPersonalInfoDTO.getNationality());
        nationality.put("name", woquPersonalInfoDTO.getNationality());
        dto.getPersonalInfo().put("nationality", nationality);

        Map<String, Object> identificationType = new HashMap<>();
        identificationType.put("value", 1);
        identificationType.put("name", "居民身份证");
        dto.getHireInfo().put("identificationType", identificationType);

        List<Integer> dids = new ArrayList<>();
        // The single did is wrapped in a list; a null did yields a one-element list holding null,
        // not an empty list.
        dids.add(woquHireInfoDTO.getDid());
        dto.getHireInfo().put("did", dids);

        Map<String, Object> jobGrade = new HashMap<>();
        jobGrade.put("value", "p1");
        jobGrade.put("name", "级别1");
        dto.getHireInfo().put("jobGrade", jobGrade);

        Map<String, Object> hiringType = new HashMap<>();
        hiringType.put("value", "FullTime");
        hiringType.put("name", "全职");
        dto.getHireInfo().put("hiringType", hiringType);

    }

    private String transPosition(String position, List<WoquPositionBO> woquLinkPositionList) {
        String positionBid = position;
        if (Argument.isNotEmpty(woquLinkPositionList)) {
            for (WoquPositionBO woquPositionBO : woquLinkPositionList) {
                if (woquPositionBO.getPositionCode().equals(position)) {
                    positionBid = woquPositionBO.getBid();
                    break;
                }
            }
        }
        return positionBid;
    }


}
