/*
 * Bridges the Wq* request and response DTOs of this module to a remote HR employee service reached
 * through ICallWqEmp, with department lookups and one dimission update going through ICallWqDept.
 * Each public method follows the same path: check required fields with
 * BeanCompareUtils.checkValidIsNull and return its failure response unchanged, build the remote
 * request, turn any failed remote response into Response.error with the same code and message,
 * unwrap the data with the inherited handleResult, then reshape it. Employee records move as three
 * loose maps (personal, hire, contact). Reads use camelCase keys such as fullName and
 * employeeCode, while create and update write snake_case keys such as full_name and employee_code.
 * No state is kept between calls apart from the two injected clients.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.dimission.HrDimissionDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeEidsRequest;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordEidRequest;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiDimissionUpdateRequst;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.hr.query.center.util.DateUtil;
import com.drararix.pti.esb.callapi.ICallWqDept;
import com.drararix.pti.esb.callapi.ICallWqEmp;
import com.drararix.pti.esb.sync.dto.DimissionRecordDTO;
import com.drararix.pti.esb.utils.DateTool;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.cons.enums.IConstantsEnum;
import com.drararix.pti.esb.wqcore.facade.IWqEmp;
import com.drararix.pti.esb.wqcore.model.dto.CommonEmployee4HrDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateAccountDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpGetDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpListDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqGetDimissionRecordDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqListTransferDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqUpdateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateAccountRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqGetDimissionRecordRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListTransferRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListTransferRespInnerDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqUpdateEmpRespDTO;
import com.drararix.pti.esb.wqcore.utils.BeanCompareUtils;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose only fields are the injected clients, so one instance serves concurrent
 * callers; handleResult, used after every successful remote call, comes from WqBaseResponseHandle.
 */
@Service
public class WqEmpBaseServiceImpl extends WqBaseResponseHandle implements IWqEmp {

    private static final Logger log = LoggerFactory.getLogger(WqEmpBaseServiceImpl.class);

    /**
     * Client for the employee operations used below: detail lookup, paged list (v1 and v2), lookup
     * by codes, batch save, dimission, extended dimission, dimission history, transfer history and
     * account creation.
     */
    @Autowired
    private ICallWqEmp iCallWqEmp;

    /**
     * Used for the child-department expansion in listEmp and, in updateDimissionRecord, for
     * sending dimission record updates.
     */
    @Autowired
    private ICallWqDept iCallWqDept;

    /**
     * Looks up by employee code alone: eid stays null, so the one-of-eid-or-code check in the main
     * overload passes only when employeeCode is not blank.
     */
    @Override
    public Response<WqEmpGetRespDTO> getEmp(Long cid, String employeeCode) {
        WqEmpGetDTO req = new WqEmpGetDTO();
        req.setCid(cid);
        req.setEmployeeCode(employeeCode);
        return getEmp(req);
    }

    @Override
    public Response<WqEmpGetRespDTO> getEmp(WqEmpGetDTO req) {
        WqEmpGetRespDTO resp = new WqEmpGetRespDTO();

        Integer eid = req.getEid();
        String employeeCode = req.getEmployeeCode();

        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        // A blank code counts as missing, so eid null with employeeCode "  " is rejected, while
        // eid 7 with no code is accepted.
        if (Objects.isNull(eid) && StringUtils.isBlank(employeeCode)) {
            return Response.error("eid 或 employeeCode 必传一个");
        }

        CommonEmployeeRequest commonEmployeeRequest = new CommonEmployeeRequest();
        commonEmployeeRequest.setCid(req.getCid());
        commonEmployeeRequest.setEid(eid);
        commonEmployeeRequest.setEmployeeCode(employeeCode);
        // Both eid and employeeCode are forwarded even when only one is set, and columnCodes is
        // passed through unchanged.
        commonEmployeeRequest.setColumnCodes(req.getColumnCodes());

        // 根据 eid 或 雇员号 查询人事雇员信息
        Response<CommonEmployeeDTO> response = iCallWqEmp.findDetailOne(commonEmployeeRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        CommonEmployeeDTO commonEmployeeDTO = handleResult(response);

        // A record with null eid is treated as not found, and the method returns before the info
        // maps are read.
        if (Objects.isNull(commonEmployeeDTO.getEid())) {
            log.info("人员信息不存在");
            return Response.success();
        }

        // These maps are read with camelCase keys, and each value goes through convertObjToStr, so
        // a missing key yields null and not the text "null".
        Map<String, Object> personalInfo = commonEmployeeDTO.getPersonalInfo();
        Map<String, Object> contactEmpInfo = commonEmployeeDTO.getContactEmpInfo();
        Map<String, Object> hireInfo = commonEmployeeDTO.getHireInfo();

        /*
         *          必带字段
         * 人员编号，eid，姓名，性别，手机号，部门编号
         */
        resp.setCid(req.getCid());
        resp.setEid(commonEmployeeDTO.getEid());
        // 员工编号
        resp.setEmployeeCode(convertObjToStr(hireInfo.get("employeeCode")));

        // 部门可能返回为空
        Object didObj = hireInfo.get("did");
        // The value goes through String.valueOf and then Integer.valueOf, so an Integer 12, a Long
        // 12 or the string "12" all become 12. A non-numeric value throws NumberFormatException.
        if (Objects.nonNull(didObj)) {
            resp.setDid(Integer.valueOf(String.valueOf(didObj)));
        }

        resp.setFullName(convertObjToStr(personalInfo.get("fullName")));
        String gender = convertObjToStr(personalInfo.get("gender"));
        resp.setGender(gender);
        resp.setMobileNumber(convertObjToStr(contactEmpInfo.get("mobileNumber")));
        resp.setHiringStatus(convertObjToStr(hireInfo.get("hiringStatus")));

        /*
         * 其他冗余字段
         */
        resp.setExtraDataMap(JSON.parseObject(JSON.toJSONString(commonEmployeeDTO)));
        return Response.success(resp);
    }

    /**
     * 因为到企微返回的那些信息不是必须的数据，所以转类型时空指针严重
     *
     * @param obj obj
     * @return String
     */
    private String convertObjToStr(Object obj) {
        if (obj != null) {
            return String.valueOf(obj);
        }
        return null;
    }

    /**
     * Uses the v1 list endpoint (useListV2 = false).
     */
    @Override
    public Response<WqListEmpRespDTO> listEmp(WqEmpListDTO req) {
        return listEmp(req, false);
    }

    @Override
    public Response<WqListEmpRespDTO> listEmp(WqEmpListDTO req, boolean useListV2) {
        List<WqEmpGetRespDTO> resps = new ArrayList<>();
        WqListEmpRespDTO resp = new WqListEmpRespDTO();

        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "page", "pageSize"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        // InvokeCommonEmployee
        CommonEmployeeQueryRequest commonEmployeeQueryRequest = new CommonEmployeeQueryRequest();
        commonEmployeeQueryRequest.setCid(req.getCid());
        commonEmployeeQueryRequest.setEids(req.getEids());

        List<Integer> dids = req.getDids();
        // Department filtering is applied only when dids are given. Otherwise no dids are set on
        // the query and only the other filters apply.
        if (CollectionUtils.isNotEmpty(dids)) {
            //查找输入部门的所有子部门的id
            List<Integer> allChildsDid = new ArrayList<>();
            WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
            workUnitQueryRequest.setCid(req.getCid());
            workUnitQueryRequest.setOnlyGetDid(true);
            workUnitQueryRequest.setContainOwner(true);
            // The department service takes ids as strings, so [10, 20] is sent as ["10", "20"].
            workUnitQueryRequest.setDids(dids.stream().map(String::valueOf).collect(Collectors.toList()));
            Response<Map<String, List<WorkUnitDto>>> mapResponse = iCallWqDept.findChildToLeafDids(workUnitQueryRequest);

            if (!mapResponse.isSuccess()) {
                log.error("====== cid:{}, 查询dids下的子部门失败，错误信息是:{} ======", req.getCid(), mapResponse.getMsg());
                return Response.error(mapResponse.getMsg());
            }

            Map<String, List<WorkUnitDto>> mapResponseData = mapResponse.getData();
            // The did lists from every map entry are merged into one list without removing
            // duplicates. For example, {"10": [did "10", did "11"]} gives [10, 11]. Each did must
            // parse as an integer.
            for (Map.Entry<String, List<WorkUnitDto>> entry : mapResponseData.entrySet()) {
                List<WorkUnitDto> list = entry.getValue();
                List<Integer> didList = list.stream().map(item -> Integer.valueOf(item.getDid())).collect(Collectors.toList());
                allChildsDid.addAll(didList);
            }

            // The query gets the expanded list, not the dids from the request.
            commonEmployeeQueryRequest.setDids(allChildsDid);
        }

        // 添加在职状态的查询
        if (CollectionUtils.isNotEmpty(req.getHiringStatus())) {
            commonEmployeeQueryRequest.setHiringStatus(req.getHiringStatus());
        }

        // Paging values pass through unchanged, and currentPage in the response echoes the
        // requested page, not a value from the remote page.
        commonEmployeeQueryRequest.setNowPageIndex(req.getPage());
        commonEmployeeQueryRequest.setPageSize(req.getPageSize());
        commonEmployeeQueryRequest.setColumnCodes(req.getColumnCodes());
        commonEmployeeQueryRequest.setConditions(req.getConditions());
        commonEmployeeQueryRequest.setSearchKey(req.getSearchKey());

        log.info("====== cid:{},当前iCallWqEmp.list的请求报文是={} ======", commonEmployeeQueryRequest.getCid(), JSON.toJSONString(commonEmployeeQueryRequest));

        // Both branches take the same request and return the same Page type, so the flag only
        // selects the remote endpoint.
        Response<Page<CommonEmployeeDTO>> response = useListV2 ?
                iCallWqEmp.listV2(commonEmployeeQueryRequest) : iCallWqEmp.list(commonEmployeeQueryRequest);

        if (!response.isSuccess()) {
            log.error("hrCommonEmployeeApi.list() failed, msg={}", response.getMsg());
            return Response.error(response.getCode(), response.getMsg());
        }
        Page<CommonEmployeeDTO> page = handleResult(response);
        resp.setCurrentPage(req.getPage());
        resp.setTotalCount(page.getTotalItem());
        resp.setTotalPage(page.getTotalPage());
        // CommonEmployeeDTO to WqEmp
        List<CommonEmployee4HrDTO> employeesList = page.getList().stream().map(
                item -> JsonUtil.toObj(JsonUtil.toJson(item), CommonEmployee4HrDTO.class)
        ).collect(Collectors.toList());
        for (CommonEmployee4HrDTO commonEmployee4HrDTO : employeesList) {
            // 赋值 cid
            commonEmployee4HrDTO.setCid(req.getCid());
            WqEmpGetRespDTO empGetRespDTO = convertToEmpRespDTO(commonEmployee4HrDTO);
            resps.add(empGetRespDTO);
        }
        resp.setCid(req.getCid());
        resp.setList(resps);
        return Response.success(resp);
    }

    @Override
    public Response<List<WqEmpGetRespDTO>> listEmp(long cid, List<String> employeeCodes) {
        if (CollectionUtils.isEmpty(employeeCodes)) {
            throw new IllegalArgumentException("employeeCodes不能为空");
        }
        EmployeeEidsRequest request = new EmployeeEidsRequest();
        request.setCid(cid);
        request.setJobNos(employeeCodes);
        Response<List<EmployeeSimpleDto>> response = iCallWqEmp.listByCodes(request);
        if (!response.isSuccess()) {
            log.error("根据empCodes获取唔趣员工失败:{}", response);
            return Response.error(response.getCode(), response.getMsg());
        }
        List<EmployeeSimpleDto> data = response.getData();
        // A null or empty result still counts as success and returns an empty list.
        if (CollectionUtils.isEmpty(data)) {
            return Response.success(new ArrayList<>());
        }
        List<WqEmpGetRespDTO> resultList = response.getData().stream().map(e -> {
            WqEmpGetRespDTO dto = new WqEmpGetRespDTO();
            dto.setEmployeeCode(e.getJobNo());
            // uid is converted to Long only when present, so employees without an account keep a
            // null uid.
            if (e.getUid() != null) {
                dto.setUid(Long.valueOf(e.getUid()));
            }
            dto.setEid(e.getEid());
            dto.setDid(e.getDid());
            dto.setGender(null);
            dto.setMobileNumber(null);
            dto.setFullName(e.getName());
            dto.setHiringStatus(e.getHiringStatus());
            return dto;
        }).collect(Collectors.toList());

        return Response.success(resultList);
    }


    /**
     * 转化人事服务返回的雇员数据为唔趣的雇员数据格式
     *
     * @param commonEmployee4HrDTO 人事服务的雇员信息
     * @return 唔趣那边格式
     */
    private WqEmpGetRespDTO convertToEmpRespDTO(CommonEmployee4HrDTO commonEmployee4HrDTO) {
        WqEmpGetRespDTO empGetRespDTO = new WqEmpGetRespDTO();
        Map<String, Object> personalInfo4HrDTO = commonEmployee4HrDTO.getPersonalInfo();
        Map<String, Object> contactEmpInfo4HrDTO = commonEmployee4HrDTO.getContactEmpInfo();
        Map<String, Object> hireInfoDTO4HrDTO = commonEmployee4HrDTO.getHireInfo();

        // 部门不存在时默认根部门，避免空指针异常
        if (Objects.nonNull(personalInfo4HrDTO)) {
            empGetRespDTO.setFullName(convertObjToStr(personalInfo4HrDTO.get("fullName")));
            Object didObj = hireInfoDTO4HrDTO.get("did");
            Integer did = null;
            // A hire info without "did" yields WQ_ROOT_DID. A value of "25" or 25 yields 25.
            if (Objects.isNull(didObj)) {
                did = IConstantsEnum.WQ_ROOT_DID;
            } else {
                did = Integer.valueOf(String.valueOf(didObj));
            }

            String gender = convertObjToStr(personalInfo4HrDTO.get("gender"));
            empGetRespDTO.setGender(gender);
            empGetRespDTO.setDid(did);
        }

        if (Objects.nonNull(contactEmpInfo4HrDTO)) {
            empGetRespDTO.setMobileNumber(convertObjToStr(contactEmpInfo4HrDTO.get("mobileNumber")));
        }

        empGetRespDTO.setEmployeeCode(convertObjToStr(hireInfoDTO4HrDTO.get("employeeCode")));
        empGetRespDTO.setHiringStatus(convertObjToStr(hireInfoDTO4HrDTO.get("hiringStatus")));
        empGetRespDTO.setEid(commonEmployee4HrDTO.getEid());
        empGetRespDTO.setCid(commonEmployee4HrDTO.getCid());

        // The extra map is built from the converted DTO after cid was assigned, so it includes
        // cid.
        empGetRespDTO.setExtraDataMap(JSON.parseObject(JSON.toJSONString(commonEmployee4HrDTO)));
        return empGetRespDTO;
    }

    @Override
    public Response<WqCreateEmpRespDTO> createEmp(WqCreateEmpDTO req) {
        WqCreateEmpRespDTO resp = new WqCreateEmpRespDTO();

        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid",
                "fullName", "employeeCode", "hiringStatus"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        CommonEmployeeSaveRequest commonEmployeeSaveRequest = new CommonEmployeeSaveRequest();
        commonEmployeeSaveRequest.setCid(req.getCid());
        // 有些客户可能不仅组装参数，还存储创建人员之外的其他关系参数，接口允许带参数
        CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
        WqCommand wqCommand = req.getWqCommand();
        // With a command, its createEmp() result replaces the empty DTO, and its maps become the
        // starting values.
        if (Objects.nonNull(wqCommand)) {
            commonEmployeeDTO = wqCommand.createEmp();
        }

        Map<String, Object> personalInfo = new HashMap<>(16);
        Integer did = req.getDid();
        // Command values are copied into a fresh map first, so the puts below win. For example,
        // command {full_name: "A", x: 1} with fullName "B" gives {full_name: "B", x: 1, ...}.
        if (Objects.nonNull(commonEmployeeDTO.getPersonalInfo())) personalInfo.putAll(commonEmployeeDTO.getPersonalInfo());

        // These three keys are always written, so a null did or gender in the request replaces any
        // value the command supplied.
        personalInfo.put("full_name", req.getFullName());
        personalInfo.put("did", did);
        personalInfo.put("gender", req.getGender());

        // Email, position and leave date are written only when present, so command-supplied values
        // for them survive otherwise.
        if (Argument.isNotBlank(req.getCompanyEmailAddress())) {
            personalInfo.put("company_email_address", req.getCompanyEmailAddress());
        }
        if (Argument.isNotBlank(req.getPositionBid())) {
            personalInfo.put("position_bid", req.getPositionBid());
        }
        if (req.getGmtLeave() != null) {
            personalInfo.put("gmt_leave", DateTool.formatDate("yyyy-MM-dd", req.getGmtLeave()));
        }
        // 加了自动生成账号以后要传给ptiesb
        personalInfo.put("auto_create_user", req.getAutoCreateUser());
        commonEmployeeDTO.setPersonalInfo(personalInfo);
        // 2. InvokeCommonEmployee

        Map<String, Object> hireInfo = new HashMap<>(16);
        if (Objects.nonNull(commonEmployeeDTO.getHireInfo())) hireInfo.putAll(commonEmployeeDTO.getHireInfo());
        if (req.getDateOfJoin() != null) {
            hireInfo.put("date_of_join", DateTool.formatDate("yyyy-MM-dd", req.getDateOfJoin()));
        }
        // 补充企微的部分特殊客户入职日期在自定义字段录入的情况
        if (hireInfo.get("date_of_join") == null && personalInfo.get("date_of_join") == null) {
            hireInfo.put("date_of_join", DateTool.formatDate("yyyy-MM-dd", null));
        }
        hireInfo.put("employee_code", req.getEmployeeCode());
        hireInfo.put("hiring_status", req.getHiringStatus());
        commonEmployeeDTO.setHireInfo(hireInfo);

        Map<String, Object> contractInfo = new HashMap<>(16);
        if (Objects.nonNull(commonEmployeeDTO.getContactEmpInfo())) contractInfo.putAll(commonEmployeeDTO.getContactEmpInfo());
        // mobile_number is always overwritten with the request value, even null.
        contractInfo.put("mobile_number", req.getMobileNumber());
        commonEmployeeDTO.setContactEmpInfo(contractInfo);

        List<CommonEmployeeDTO> list = new ArrayList<>();
        list.add(commonEmployeeDTO);
        // The single employee is wrapped in a one-element list because saveBatch takes a batch.
        commonEmployeeSaveRequest.setData(list);

        log.info("====================人事创建人员请求参数是【{}】======================", JSON.toJSONString(commonEmployeeSaveRequest));
        Response response = iCallWqEmp.saveBatch(commonEmployeeSaveRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        log.info("====================创建人员返回结果是【{}】======================", JSON.toJSONString(response));
        // 3. CommonEmployee(Response<List<HashMap>>) to WqEmp
        List<HashMap> saveEmpResults = (List<HashMap>) handleResult(response);
        String newEid = String.valueOf(saveEmpResults.get(0).get("eid"));
        log.info("====================创建人员返回newEid是【{}】======================", newEid);
        resp.setEid(Integer.valueOf(newEid));
        return Response.success(resp);
    }

    @Override
    public Response<WqUpdateEmpRespDTO> updateEmp(WqUpdateEmpDTO req) {
        WqUpdateEmpRespDTO resp = new WqUpdateEmpRespDTO();

        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        // 5. UpdateEmp
        if (!Objects.isNull(req.getEid()) && req.getEid() != 0) {
            CommonEmployeeSaveRequest commonEmployeeSaveRequest = new CommonEmployeeSaveRequest();
            commonEmployeeSaveRequest.setCid(req.getCid());

            CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
            WqCommand wqCommand = req.getWqCommand();
            if (Objects.nonNull(wqCommand)) {
                commonEmployeeDTO = wqCommand.createEmp();
            }

            // Set after the command DTO is taken, so the request eid overrides any eid the command
            // supplied.
            commonEmployeeDTO.setEid(req.getEid());
            log.info("====================更新人员请求参数组装开始 ======================");
            Integer did = req.getDid();
            Map<String, Object> personalInfo = new HashMap<>(16);

            if (Objects.nonNull(commonEmployeeDTO.getPersonalInfo())) personalInfo.putAll(commonEmployeeDTO.getPersonalInfo());

            // As in createEmp, these keys are always written, so request nulls replace values
            // supplied by the command.
            personalInfo.put("full_name", req.getFullName());
            personalInfo.put("did", did);
            personalInfo.put("gender", req.getGender());

            // 加了自动生成账号后，也要传给ptiesb
            personalInfo.put("auto_create_user", req.getAutoCreateUser());

            if (Argument.isNotBlank(req.getCompanyEmailAddress())) {
                personalInfo.put("company_email_address", req.getCompanyEmailAddress());
            }
            if (Argument.isNotBlank(req.getPositionBid())) {
                personalInfo.put("position_bid", req.getPositionBid());
            }
            if (req.getGmtLeave() != null) {
                personalInfo.put("gmt_leave", DateTool.formatDate("yyyy-MM-dd", req.getGmtLeave()));
            }
            commonEmployeeDTO.setPersonalInfo(personalInfo);

            Map<String, Object> hireInfo = new HashMap<>(16);
            if (Objects.nonNull(commonEmployeeDTO.getHireInfo())) hireInfo.putAll(commonEmployeeDTO.getHireInfo());
            if (req.getDateOfJoin() != null) {
                hireInfo.put("date_of_join", DateTool.formatDate("yyyy-MM-dd", req.getDateOfJoin()));
            }
            // employee_code and hiring_status are written even when null, because update does not
            // require them.
            hireInfo.put("employee_code", req.getEmployeeCode());
            hireInfo.put("hiring_status", req.getHiringStatus());
            commonEmployeeDTO.setHireInfo(hireInfo);

            Map<String, Object> contractInfo = new HashMap<>(16);
            if (Objects.nonNull(commonEmployeeDTO.getContactEmpInfo())) contractInfo.putAll(commonEmployeeDTO.getContactEmpInfo());
            contractInfo.put("mobile_number", req.getMobileNumber());
            commonEmployeeDTO.setContactEmpInfo(contractInfo);

            log.info("====================更新人员请求参数组装结束 ======================");
            List<CommonEmployeeDTO> data = new ArrayList<>();
            data.add(commonEmployeeDTO);
            commonEmployeeSaveRequest.setData(data);

            log.info("====================更新人员请求参数是【{}】======================", JSON.toJSONString(commonEmployeeSaveRequest));
            Response response = iCallWqEmp.saveBatch(commonEmployeeSaveRequest);
            if (!response.isSuccess()) {
                return Response.error(response.getCode(), response.getMsg());
            }

            log.info("====================更新人员返回结果是【{}】======================", JSON.toJSONString(response));
            // 3. CommonEmployee(Response<List<HashMap>>) to WqEmp
            List<HashMap> saveEmpResults = (List<HashMap>) handleResult(response);
            String newEid = String.valueOf(saveEmpResults.get(0).get("eid"));
            log.info("====================更新人员返回newEid是【{}】======================", newEid);
            resp.setEid(Integer.valueOf(newEid));
            return Response.success(resp);
        } else {
            log.info("====================更新人员 人员更新操作eid必传 =====================");
            return Response.error("人员更新操作eid必传");
        }
    }

    @Override
    public Response<WqEmpDelRespDTO> delEmp(WqEmpDelDTO req) {
        WqEmpDelRespDTO resp = new WqEmpDelRespDTO();

        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "eid",
                "dimissionType", "dimissionReason"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        // InvokeHrDimission
        CommonEmployeeDimissionRequest hrDimissionRequest = new CommonEmployeeDimissionRequest();

        hrDimissionRequest.setEid(req.getEid());
        hrDimissionRequest.setCid(req.getCid());

        // The order matters: gmtLeave is defaulted to now before gmtLastWork copies it, so when
        // both are null they share one instant. Note that this writes the defaults back into the
        // caller's request object.
        if (Objects.isNull(req.getGmtLeave())) req.setGmtLeave(new Date());
        if (Objects.isNull(req.getGmtLastWork())) req.setGmtLastWork(req.getGmtLeave());

        // Dates are cut to a calendar day in the server's default zone, so an instant near
        // midnight can land on a different day depending on where the service runs.
        ZoneId zoneId = ZoneId.systemDefault();
        Instant instant = req.getGmtLeave().toInstant();
        Instant gmtLastWorkInstant = req.getGmtLastWork().toInstant();
        hrDimissionRequest.setGmtLeave(instant.atZone(zoneId).toLocalDate());
        hrDimissionRequest.setGmtLastWork(gmtLastWorkInstant.atZone(zoneId).toLocalDate());
        hrDimissionRequest.setDimissionType(req.getDimissionType());
        hrDimissionRequest.setDimissionReason(req.getDimissionReason());
        // 离职明细信息覆盖默认值
        DimissionRecordDTO dimissionInfo = req.getDimissionInfo();
        // Detail dates, type and reason replace the values above only when non-null. The remaining
        // fields are copied as given, including nulls.
        if (dimissionInfo != null) {
            if (dimissionInfo.getGmtLeave() != null) {
                hrDimissionRequest.setGmtLeave(dimissionInfo.getGmtLeave());
            }
            if (dimissionInfo.getGmtLastWork() != null) {
                hrDimissionRequest.setGmtLastWork(dimissionInfo.getGmtLastWork());
            }
            if (dimissionInfo.getDimissionType() != null) {
                hrDimissionRequest.setDimissionType(dimissionInfo.getDimissionType());
            }
            if (dimissionInfo.getDimissionReason() != null) {
                hrDimissionRequest.setDimissionReason(dimissionInfo.getDimissionReason());
            }
            hrDimissionRequest.setCompanyAge(dimissionInfo.getCompanyAge());
            hrDimissionRequest.setCompanyAgeAdjustment(dimissionInfo.getCompanyAgeAdjustment());
            hrDimissionRequest.setCurrentSocialSecurity(dimissionInfo.getCurrentSocialSecurity());
            hrDimissionRequest.setCurrentAccumulationFundMonth(dimissionInfo.getCurrentAccumulationFundMonth());
            hrDimissionRequest.setSocialSecurityEnd(dimissionInfo.getSocialSecurityEnd());
            hrDimissionRequest.setAccumulationFundMonthEnd(dimissionInfo.getAccumulationFundMonthEnd());
            hrDimissionRequest.setHasCompensation(dimissionInfo.getHasCompensation());
            hrDimissionRequest.setBaseSalary(dimissionInfo.getBaseSalary());
            hrDimissionRequest.setCompensation(dimissionInfo.getCompensation());
            hrDimissionRequest.setCompensationAdjustment(dimissionInfo.getCompensationAdjustment());
        }
        Response response = iCallWqEmp.dimission(hrDimissionRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        // 2. hrDismission Impl
        HashMap hashMap = (HashMap) handleResult(response);
        if (Objects.nonNull(hashMap)) {
            resp.setEid(Integer.valueOf(String.valueOf(hashMap.get("eid"))));
            resp.setEmployeeCode(String.valueOf(hashMap.get("employeeCode")));
        }
        log.info("====== 删除人员操作结束，员工eid:{}======", req.getEid());
        return Response.success(resp);
    }

    @Override
    public Response updateDimissionRecord(long cid, int eid, DimissionRecordDTO dto) {
        HrOapiDimissionUpdateRequst request = new HrOapiDimissionUpdateRequst();
        request.setCid(cid);
        request.setUseEmployeeCode(false);
        HrDimissionDTO hrDimission = new HrDimissionDTO();
        hrDimission.setCid(cid);
        hrDimission.setEid(eid);
        hrDimission.setGmtLastWork(dto.getGmtLastWork());
        hrDimission.setGmtLeave(dto.getGmtLeave());
        hrDimission.setDimissionType(dto.getDimissionType());
        hrDimission.setDimissionReason(dto.getDimissionReason());
        hrDimission.setCurrentSocialSecurity(dto.getCurrentSocialSecurity());
        hrDimission.setCurrentAccumulationFundMonth(dto.getCurrentAccumulationFundMonth());
        hrDimission.setSocialSecurityEnd(dto.getSocialSecurityEnd());
        hrDimission.setAccumulationFundMonthEnd(dto.getAccumulationFundMonthEnd());
        hrDimission.setHasCompensation(dto.getHasCompensation());
        hrDimission.setBaseSalary(dto.getBaseSalary());
        hrDimission.setCompanyAge(dto.getCompanyAge());
        hrDimission.setCompanyAgeAdjustment(dto.getCompanyAgeAdjustment());
        hrDimission.setCompensation(dto.getCompensation());
        hrDimission.setCompensationAdjustment(dto.getCompensationAdjustment());
        request.setDimissionList(Lists.newArrayList(hrDimission));
        return iCallWqDept.updateDimissionRecord(request);
    }

    @Override
    public Response delEmpExt(long cid, int eid, String employeeCode, Map<String, Object> dimissionMap) {
        CommonEmployeeDimissionExtRequest request = new CommonEmployeeDimissionExtRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        request.setDimissionMap(dimissionMap);
        return iCallWqEmp.dimissionExt(request);
    }

    @Override
    public Response<List<WqGetDimissionRecordRespDTO>> getDimissionRecord(WqGetDimissionRecordDTO req) {
        List<WqGetDimissionRecordRespDTO> resp = new ArrayList<>();

        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "eid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        CommonEmployeeDimissionQueryRequest request = new CommonEmployeeDimissionQueryRequest();
        request.setCid(req.getCid());
        request.setEid(req.getEid());
        Response<List<Map<String, Object>>> response = iCallWqEmp.listEmpDimission(request);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        List<Map<String, Object>> result = handleResult(response);
        for (Map<String, Object> dimissionMap : result) {
            WqGetDimissionRecordRespDTO dto = new WqGetDimissionRecordRespDTO();
            dto.setCid(req.getCid());
            // The eid here is read from the record itself. MapUtils.getInteger returns null for
            // absent keys and converts numeric values.
            dto.setEid(MapUtils.getInteger(dimissionMap, "eid"));
            dto.setEmployeeCode(convertObjToStr(dimissionMap.get("employee_code")));
            dto.setUpdateUser(MapUtils.getInteger(dimissionMap, "update_user"));
            // Timestamps and dates are parsed only when present, through DateUtil:
            // parseToLocalDateTime for create and modify times, parseDate for the leave and
            // last-work dates.
            if (Objects.nonNull(dimissionMap.get("gmt_create"))) {
                dto.setGmtCreate(DateUtil.parseToLocalDateTime(MapUtils.getString(dimissionMap, "gmt_create")));
            }
            if (Objects.nonNull(dimissionMap.get("gmt_modified"))) {
                dto.setGmtModified(DateUtil.parseToLocalDateTime(MapUtils.getString(dimissionMap, "gmt_modified")));
            }
            dto.setValid(MapUtils.getInteger(dimissionMap, "valid"));
            if (Objects.nonNull(dimissionMap.get("gmt_leave"))) {
                dto.setGmtLeave(DateUtil.parseDate(MapUtils.getString(dimissionMap, "gmt_leave")));
            }
            if (Objects.nonNull(dimissionMap.get("gmt_last_work"))) {
                dto.setGmtLastWork(DateUtil.parseDate(MapUtils.getString(dimissionMap, "gmt_last_work")));
            }

            dto.setDimissionType(convertObjToStr(dimissionMap.get("dimission_type")));
            dto.setDimissionReason(convertObjToStr(dimissionMap.get("dimission_reason")));
            dto.setLeaveFlowBid(convertObjToStr(dimissionMap.get("leave_flow_bid")));
            resp.add(dto);
        }
        return Response.success(resp);
    }

    @Override
    public Response<WqListTransferRespDTO> listTransfer(WqListTransferDTO req) {
        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "startDate", "endDate"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }

        List<String> selectFields = req.getSelectFields();
        // 设置默认返回字段值，不穿就默认返回这两个
        if (CollectionUtils.isEmpty(selectFields)) {
            selectFields = new ArrayList<>();
            selectFields.add("transfer_type");
            selectFields.add("effect_date");
        }

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        TransferRecordRequest request = new TransferRecordRequest();
        List<TransferRecordEidRequest> eidRequests = new ArrayList<>();
        // A non-empty eidList takes precedence, and the single eid is used only when the list is
        // empty. With neither, the call fails before any date parsing.
        if (CollectionUtils.isEmpty(req.getEidList())) {
            if (Objects.isNull(req.getEid())) {
                return Response.error("eid必传");
            } else {
                TransferRecordEidRequest eidRequest = new TransferRecordEidRequest();
                eidRequest.setEid(req.getEid());
                // LocalDate.parse with this pattern throws DateTimeParseException for other
                // layouts, such as slashes in place of dashes.
                eidRequest.setStartDate(LocalDate.parse(req.getStartDate(), formatter));
                eidRequest.setEndDate(LocalDate.parse(req.getEndDate(), formatter));
                eidRequests.add(eidRequest);

                request.setEidList(Collections.singletonList(req.getEid()));
            }
        } else {
            // Every eid gets its own entry carrying the same start and end dates.
            req.getEidList().forEach(itemEid -> {
                TransferRecordEidRequest eidRequest = new TransferRecordEidRequest();
                eidRequest.setEid(itemEid);
                eidRequest.setStartDate(LocalDate.parse(req.getStartDate(), formatter));
                eidRequest.setEndDate(LocalDate.parse(req.getEndDate(), formatter));
                eidRequests.add(eidRequest);
            });
            request.setEidList(req.getEidList());
        }
        request.setSelectFields(selectFields);
        request.setCid(req.getCid());
        // The raw date strings are also set at the top level, alongside the per-eid LocalDate
        // ranges.
        request.setStartDate(req.getStartDate());
        request.setEndDate(req.getEndDate());
        request.setEidInfoRequests(eidRequests);
        Response response = iCallWqEmp.listTransfer(request);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        WqListTransferRespDTO dto = new WqListTransferRespDTO();
        Map<String, List<WqListTransferRespInnerDTO>> mapObj = new HashMap<>(16);
        // The data is cast to a map, and a null map returns success with an empty DTO, without
        // even cid set.
        Map<String, Object> data = (Map<String, Object>) response.getData();
        log.info("====== eidList={} 人事返回的异动记录信息是={}======", JSON.toJSONString(request.getEidList()), JSON.toJSONString(data));

        if (data == null) {
            log.info("====== cid={} 异动记录查询到的data为NULL ======", req.getCid());
            return Response.success(dto);
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String eid = entry.getKey();
            Object obj = entry.getValue();
            // Each value is re-serialized and parsed as a list of WqListTransferRespInnerDTO,
            // keeping the remote eid string as the key.
            List<WqListTransferRespInnerDTO> list = JSON.parseArray(JSON.toJSONString(obj), WqListTransferRespInnerDTO.class);
            mapObj.put(eid, list);
        }

        dto.setCid(req.getCid());
        dto.setData(mapObj);
        // The untyped remote map is kept as well, so fields not in the inner DTO are still
        // available.
        dto.setExtraDataMap(data);

        return Response.success(dto);
    }

    @Override
    public Response<WqCreateAccountRespDTO> createAccount(WqCreateAccountDTO req) {
        WqCreateAccountRespDTO dto = new WqCreateAccountRespDTO();
        // CheckRequired
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        if (CollectionUtils.isEmpty(req.getEidList())) {
            return Response.error("eid必传");
        }

        AutoCreateAccountRequest autoCreateAccountRequest = new AutoCreateAccountRequest();
        autoCreateAccountRequest.setCid(req.getCid());
        autoCreateAccountRequest.setEidList(req.getEidList());
        autoCreateAccountRequest.setRoleBidList(req.getRoleBidList());
        Response<List<Integer>> response = iCallWqEmp.createAccount(autoCreateAccountRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }

        dto.setUidList(response.getData());
        return Response.success(dto);
    }

}
