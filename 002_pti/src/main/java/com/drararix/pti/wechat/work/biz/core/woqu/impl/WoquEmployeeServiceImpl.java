/*
 * Handles employee reads and writes for a WeChat Work integration by delegating to remote
 * services: an employee remote for create, update and remove, the HR common-employee and
 * query-center APIs for lookups, the shared user API for uid, eid and account mappings, the role
 * API, and WeChat Work admin lists reached through the company's installed application. The class
 * keeps no mutable state; every field is an injected collaborator, so calls are independent of
 * each other. Several list methods page through the HR API the same way: they ask for page 1 at
 * size 100, read totalPage, then fetch each later page with the same request object and append the
 * results. The create and update methods write through the remote and then re-read the record by
 * employee code to learn the eid.
 */
package com.drararix.pti.wechat.work.biz.core.woqu.impl;

import cn.hutool.core.lang.Assert;

import com.alibaba.druid.util.StringUtils;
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
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.api.HrPositionQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WoquPositionBO;
import com.drararix.pti.wechat.work.biz.cons.CustomCompanyConst;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.RoleKindEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.mapstruct.NcObjConverter;
import com.drararix.pti.wechat.work.mapstruct.WoquMapping;
import com.drararix.pti.wechat.work.remote.IWoquEmployeeRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDingDongDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmployeeDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquPersonalInfoDTO;
import com.drararix.pti.wechat.work.utils.DingTalkNotifyConfig;
import com.drararix.shared.control.api.role.RoleApi;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.control.domain.request.role.RoleOnlyBaseRequest;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.dto.user.BaseInfoDTO;
import com.drararix.shared.user.domain.request.user.BatchGetAccountByEidsAndCidRequest;
import com.drararix.shared.user.domain.request.user.GetEidByWxAccountRequest;
import com.drararix.shared.user.domain.request.user.ListEidByUidAndCidRequest;
import com.drararix.shared.user.domain.request.user.UpdateWXAccountRequest;
import com.drararix.shared.user.domain.request.user.UserQueryRequest;
import com.drararix.wx.cp.bean.WxCpUser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import me.chanjar.weixin.common.bean.WxAdminList;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquEmployeeServiceImpl implements IWoquEmployeeService {

    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeServiceImpl.class);

    /**
     * Most single-employee reads and every create, update and remove go through this remote rather
     * than the HR APIs directly.
     */
    @Autowired
    private IWoquEmployeeRemote woquEmployeeRemote;
    //userApi
    @Autowired
    private UserApi userApi;
    @Autowired
    private RoleApi roleApi;

    @Autowired
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    @Resource
    private HrCommonEmployeeApi hrCommonEmployeeApi;

    @Resource
    private HrPositionQueryApi hrPositionQueryApi;

    @Resource
    private ApplicationInstallService applicationInstallService;

    @Resource
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;

    @Resource
    private LinkEmpService linkEmpService;

    /**
     * Converts CommonEmployeeDTO results in the getEmployeesForAll variants; the paged HR methods
     * further down use the JSON-based mapping method of this class instead.
     */
    @Autowired
    private WoquMapping mapping;

    /**
     * Only its env value is read, in updateEmployeeWxAccount, to switch that write off for one
     * environment.
     */
    @Autowired
    private DingTalkNotifyConfig config;

    @Override
    public List<HrConcurrentPostInfoDTO> queryCurrentPostInfo(Long cid, Integer eid) {
        return woquEmployeeRemote.queryCurrentPostInfo(cid, eid);
    }

    @Override
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids, int pageInd, int pageSize) {
        // Asks for three hiring statuses, so records in any other status, such as PendingToHire,
        // are not requested; the department filter is applied by the remote through dids.
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        request.setHiringStatus(Lists.newArrayList("Active", "Probation", "Terminated"));
        List<CommonEmployeeDTO> list = woquEmployeeRemote.listAllByDids(request, dids);
        return list.stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
    }

    @Override
    public List<WoquEmpDTO> getEmployeesForAll(CommonEmployeeQueryRequest request) {
        // Hutool's Assert throws IllegalArgumentException when cid is null, before any remote call
        // is made.
        Assert.notNull(request.getCid());
        List<CommonEmployeeDTO> list = woquEmployeeRemote.listAll(request);
        return list.stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
    }

    @Override
    public Integer getEidByMobile(Long cid, String mobile) {
        return woquEmployeeRemote.getEidByMobile(cid, mobile);
    }

    @Override
    public List<WoquEmpDTO> getEmployeesForAllByTerminated(Long cid, List<Integer> dids, int pageInd, int pageSize) {
        // Same as the three-status variant above, except that only Terminated employees are
        // requested.
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        request.setHiringStatus(Lists.newArrayList("Terminated"));
        List<CommonEmployeeDTO> list = woquEmployeeRemote.listAllByDids(request, dids);
        return list.stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
    }

    @Override
    public List<WoquEmpBO> listEmployeesByDids(Long cid, List<Integer> dids) {
        List<WoquEmpDTO> list;

        // Two specific cid values are routed to a separate remote query; every other cid uses the
        // general one. Both return WoquEmpDTO lists.
        if (cid.longValue() == 60000295 || cid.longValue() == 80281792) {
            list = woquEmployeeRemote.getEmployeesForAll60000295(cid, dids);
        } else {
            list = woquEmployeeRemote.getEmployeesForAll(cid, dids);
        }
        List<WoquEmpDTO> tenEmpList = null;
        // subList is a view of list, used only to keep the log short. With 25 employees the log
        // shows employeeSize = 25 and the JSON of entries 0 to 9; with 7 it shows all 7.
        if (list.size() > 10) {
            tenEmpList = list.subList(0, 10);
        } else {
            tenEmpList = list;
        }
        log.info("employeeSize = {}", list.size());
        log.info("employeeInfo = {}", GsonUtil.toJson(tenEmpList));


        // For these two cids, employees whose hire info says PendingToHire are dropped before
        // conversion; for all other cids every returned employee is kept.
        if (60000133 == cid || cid == 60000290) {
            return list.stream().filter(emp -> !"PendingToHire".equals(emp.getHireInfo().getHiringStatus())).map(e -> {
                WoquEmpBO woquEmpBO = NcObjConverter.woquEmpDTO2LinkEmpBO(e);
                woquEmpBO.setCid(cid);
                // Every converted BO is stamped with the caller's cid and marked with
                // OperationEnum.DELETE, whichever branch is taken.
                woquEmpBO.setOperationEnum(OperationEnum.DELETE);
                return woquEmpBO;
            }).collect(Collectors.toList());
        } else {
            return list.stream().map(e -> {
                WoquEmpBO woquEmpBO = NcObjConverter.woquEmpDTO2LinkEmpBO(e);
                woquEmpBO.setCid(cid);
                woquEmpBO.setOperationEnum(OperationEnum.DELETE);
                return woquEmpBO;
            }).collect(Collectors.toList());
        }
    }

    @Override
    public Boolean checkUserName(String ename) {
        return woquEmployeeRemote.checkUserName(ename);
    }

    @Override
    public Boolean checkPhone(String phone) {
        return woquEmployeeRemote.checkPhone(phone);
    }

    @Override
    public Integer createNewEmployee(WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        // Passing null as the first argument builds a fresh DTO from the BO alone, with no
        // existing record to merge into.
        WoquEmpDTO woquEmpDTO = NcObjConverter.linkEmpBO2WoquEmpDTO(null, otherWoquEmpBO);
        woquEmployeeRemote.createNewEmployee(woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);
        // The remote create does not hand back the new eid, so the record is read again by cid and
        // employee number; this relies on employeeNumber identifying one employee within the
        // company. The eid is also written into the caller's BO.
        WoquEmpDTO dto = getEmployeeDetailByEmployeeCode(otherWoquEmpBO.getCid(), otherWoquEmpBO.getEmployeeNumber());
        otherWoquEmpBO.setEid(dto.getEid());
        return dto.getEid();
    }

    @Override
    public boolean createEmployee(WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        // Differs from createNewEmployee in returning the remote's boolean and in not fetching the
        // eid, so the BO's eid stays as it was.
        WoquEmpDTO woquEmpDTO = NcObjConverter.linkEmpBO2WoquEmpDTO(null, otherWoquEmpBO);
        return woquEmployeeRemote.createNewEmployee(woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);
    }

    @Override
    public void removeEmployee(Long cid, Integer eid, String employeeCode, LocalDate leaveTime, String quitType) {
        // The caller's quitType text goes through NcObjConverter.transQuitType before it reaches
        // the remote.
        woquEmployeeRemote.removeEmployees(cid, eid, employeeCode, leaveTime, NcObjConverter.transQuitType(quitType));
    }

    @Override
    public WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode) {
        // Shares the remote findEmployeeDetail call with findEmployeeDetail below; only the filled
        // request field differs, employee code here and eid there.
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEmployeeCode(employeeCode);
        return woquEmployeeRemote.findEmployeeDetail(request);
    }

    @Override
    public Integer updateEmployee(WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        // Loads the stored record first so the converter can lay the BO's values over it instead
        // of building a DTO from nothing as the create path does.
        WoquEmpDTO woquEmpDTOFind = findEmployeeDetail(otherWoquEmpBO.getCid(), otherWoquEmpBO.getEid());
        WoquEmpDTO woquEmpDTO = NcObjConverter.linkEmpBO2WoquEmpDTO(woquEmpDTOFind, otherWoquEmpBO);
        woquEmployeeRemote.updateEmployee(woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);
        // The eid is re-read by employee number after the write, so if the update changed the
        // employee number, the new number is the one looked up.
        WoquEmpDTO dto = getEmployeeDetailByEmployeeCode(otherWoquEmpBO.getCid(), otherWoquEmpBO.getEmployeeNumber());
        return dto.getEid();
    }

    @Override
    public WoquEmpDTO findEmployeeDetail(Long cid, Integer eid) {
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setEid(eid);
        request.setCid(cid);
        return woquEmployeeRemote.findEmployeeDetail(request);
    }

    @Override
    public Map<String, Object> findEmployeeDetailForLimit(Long cid, Integer eid) {
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setEid(eid);
        request.setCid(cid);
        return woquEmployeeRemote.findEmployeeDetailForLimit(request);
    }

    @Override
    public WoquEmpDTO findDetailOne(long cid, int eid) {
        return woquEmployeeRemote.findDetailOne(cid, eid);
    }

    /**
     * Overload that limits the returned columns through columnCodes and returns the raw HR DTO
     * instead of a WoquEmpDTO.
     */
    @Override
    public CommonEmployeeDTO findDetailOne(long cid, int eid, CommonColumnCodesDTO columnCodes) {
        return woquEmployeeRemote.findDetailOne(cid, eid, columnCodes);
    }

    private void createAttendance(WoquEmpBO otherWoquEmpBO) {

        Map<String, Object> attendanceMap = new HashMap<>();
        attendanceMap.put("bid", otherWoquEmpBO.getAttendanceBid());
        Map allowOvertimeDeclaration = new HashMap();
        allowOvertimeDeclaration.put("name", otherWoquEmpBO.getAllowOvertimeDeclaration());
        allowOvertimeDeclaration.put("value", otherWoquEmpBO.getAllowOvertimeDeclaration());
        attendanceMap.put("allow_overtime_declaration", allowOvertimeDeclaration);
        Map ifGoOutLongTime = new HashMap();
        ifGoOutLongTime.put("name", otherWoquEmpBO.getIfGooutLongtime());
        ifGoOutLongTime.put("value", otherWoquEmpBO.getIfGooutLongtime());
        attendanceMap.put("if_goout_longtime", ifGoOutLongTime);
        Map notPush = new HashMap();
        notPush.put("name", "否".equals(otherWoquEmpBO.getNotPunch()) ? "N" : "Y");
        notPush.put("value", "否".equals(otherWoquEmpBO.getNotPunch()) ? "N" : "Y");
        attendanceMap.put("not_punch", notPush);
        Map crsControl = new HashMap();
        crsControl.put("name", otherWoquEmpBO.getCsrControl());
        crsControl.put("value", otherWoquEmpBO.getCsrControl());
        attendanceMap.put("csr_control", crsControl);
        attendanceMap.put("eid", otherWoquEmpBO.getEid());
        HrOapiSaveDTO attendanceHrOapiSaveDTO = new HrOapiSaveDTO();
        attendanceHrOapiSaveDTO.setDataMap(attendanceMap);
        woquEmployeeRemote.addEmployeeCommonInfo(otherWoquEmpBO.getCid(), attendanceHrOapiSaveDTO);
    }

    @Override
    public Integer findEidByUid(Long cid, Long uid) {
        // The shared user API returns a map keyed by uid; the eid for the given uid is picked out
        // of it.
        ListEidByUidAndCidRequest listEidByUidAndCidRequest = new ListEidByUidAndCidRequest();
        listEidByUidAndCidRequest.setCid(cid);
        listEidByUidAndCidRequest.setUid(uid);
        Response<Map<Long, Integer>> mapResponse = userApi.getListEidByUidAndCid(listEidByUidAndCidRequest);
        Map<Long, Integer> eidMap = mapResponse.getData();
        // The response's success flag is not checked here; a missing map gives null, as does a map
        // without this uid.
        return eidMap == null ? null : eidMap.get(uid);
    }

    @Override
    public String findAccountByUid(Long cid, Long uid) {
        UserQueryRequest request = new UserQueryRequest();
        request.setCid(cid);
        // Only one uid is requested, so only the first entry is read; a failed call, an empty list
        // or a null first entry all give null.
        request.setUidList(Arrays.asList(uid));
        Response<List<BaseInfoDTO>> response = userApi.listBaseInfo(request);
        if (response.isSuccess()) {
            List<BaseInfoDTO> data = response.getData();
            return CollectionUtils.isEmpty(data) || data.get(0) == null ? null : data.get(0).getAccount();
        }
        return null;
    }

    @Override
    public boolean isCompanyManager(Long cid, Long uid) {
        RoleOnlyBaseRequest request = new RoleOnlyBaseRequest();
        request.setCid(cid);
        request.setUid(uid);
        Response<List<RoleDTO>> response = roleApi.findRoleByUid(request);

        // A failed call is only logged; the method then reads whatever data the response carries.
        if (!response.isSuccess()) {
            log.error("findRoleByUid response:{}", response.getMsg());
        }

        List<RoleDTO> dataList = response.getData();
        // Returns true at the first role whose kind RoleKindEnum treats as a manager role. An
        // empty or missing list gives false.
        if (dataList == null) {
            return false;
        }
        for (RoleDTO roleDTO : dataList) {
            if (RoleKindEnum.isManagerRole(roleDTO.getRoleKind())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isWechatAdmin(Long cid, Integer eid) {
        // Each guard below returns false as soon as one prerequisite is missing: no eid, no
        // installed application, no linked employee record, or no admin list from WeChat Work.
        if (eid == null) {
            return false;
        }

        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return false;
        }

        // The LinkEmpDO supplies linkEid, the WeChat Work user id that is compared against each
        // admin's userid.
        LinkEmpDO linkEmp = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmp == null) {
            return false;
        }

        WxAdminList wxAdminList = iWechatWorkEmployeeService.getWxAdminList(application.getCorpId(), application.getSuitId());
        if (wxAdminList == null) {
            return false;
        }

        for (WxAdminList.Admin admin : wxAdminList.getAdmin()) {
            log.error("wxadmin userid: {}", admin.getUserid());
            // True as soon as any admin's userid equals the employee's linkEid; the loop ends with
            // false when no admin matches.
            if (StringUtils.equals(admin.getUserid(), linkEmp.getLinkEid())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Response<WxCpUser> wechatAdmin(Long cid) {
        // Each failed step returns Response.error with a message instead of throwing, so callers
        // check the response rather than catch exceptions.
        if (cid == null) {
            return Response.error("cid为空，不执行查询操作！");
        }

        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return Response.error("该公司未安装任何应用，不执行查询操作！");
        }


        WxAdminList wxAdminList = iWechatWorkEmployeeService.getWxAdminList(application.getCorpId(), application.getSuitId());
        // Null, a null list and an empty list are treated alike, which makes the get(0) calls
        // below reach at least one admin.
        if (wxAdminList == null || wxAdminList.getAdmin() == null || wxAdminList.getAdmin().size() == 0) {
            return Response.error("查询到的企业微信返回管理员数据为空！");
        }

        // Only the first admin in the list is fetched as a full WeChat Work user, using the corpId
        // and suitId of the installed application.
        WxCpUser wxCpUser = iWechatWorkEmployeeService.getEmployee(application.getCorpId(), application.getSuitId(), wxAdminList.getAdmin().get(0).getUserid());
        if (wxCpUser != null) {
            return Response.success(wxCpUser);
        }
        return Response.error("从企业微信查询到的管理员数据为空,管理员userId为:" + wxAdminList.getAdmin().get(0).getUserid());
    }

    @Override
    public WoquEmpBO findOne(Long cid, Integer eid) {
        // A single eid is wrapped in a list and sent through the paged lookup; that lookup returns
        // null on failure, and isNotEmpty treats null as empty, so findOne then returns null.
        List<WoquEmpDTO> empDTOList = this.getEmpByEids(cid, Arrays.asList(eid));

        WoquEmpBO woquEmpBO = new WoquEmpBO();

        if (CollectionUtils.isNotEmpty(empDTOList)) {
            WoquEmpDTO woquEmpDTO = empDTOList.get(0);
            log.error("员工信息:{}", woquEmpDTO);
            WoquPersonalInfoDTO personalInfo = woquEmpDTO.getPersonalInfo();
            WoquContactEmpInfoDTO contactEmpInfo = woquEmpDTO.getContactEmpInfo();
            WoquHireInfoDTO hireInfo = woquEmpDTO.getHireInfo();
            // The personal, contact and hire sections may each be null, so every field read is
            // guarded and a missing section leaves its fields null.
            woquEmpBO.setFullName(personalInfo == null ? null : personalInfo.getFullName());
            woquEmpBO.setDid(hireInfo == null ? null : hireInfo.getDid());
            woquEmpBO.setMobileNumber(contactEmpInfo == null ? null : contactEmpInfo.getMobileNumber());
            woquEmpBO.setPersonalEmailAddress(contactEmpInfo == null ? null : contactEmpInfo.getPersonalEmailAddress());
            woquEmpBO.setGender(personalInfo == null ? null : personalInfo.getGender());
            woquEmpBO.setEmployeeNumber(hireInfo == null ? null : hireInfo.getEmployeeCode());
            woquEmpBO.setHiringStatus(hireInfo == null ? null : hireInfo.getHiringStatus());
            //查询岗位名称
            if (CustomCompanyConst.ZHOU_HEI_YA.contains(cid)) {
                CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
                // Asking only for position_name keeps the second call small, since just one field
                // is used from it.
                commonColumnCodesDTO.setPersonalColumnCodes(new String[]{"position_name"});
                CommonEmployeeDTO commonEmp = findDetailOne(cid, eid, commonColumnCodesDTO);
                if (commonEmp != null && commonEmp.getPersonalInfo() != null && commonEmp.getPersonalInfo().get("positionName") != null) {
                    woquEmpBO.setJobDescription(Objects.toString(commonEmp.getPersonalInfo().get("positionName")));
                }
            } else {
                if (hireInfo != null && hireInfo.getPositionBid() != null) {
                    // queryPositionByBid can return null or several positions; only the first
                    // description is taken.
                    List<PositionDto> positionDtos = queryPositionByBid(cid, hireInfo.getPositionBid());
                    if (CollectionUtils.isNotEmpty(positionDtos)) {
                        woquEmpBO.setJobDescription(positionDtos.get(0).getPositionDescription());
                    }
                }
            }
            String companyEmailAddress = hireInfo == null ? null : hireInfo.getCompanyEmailAddress();
            if (companyEmailAddress != null && companyEmailAddress.startsWith("\"") && companyEmailAddress.endsWith("\"")) {
                companyEmailAddress = companyEmailAddress.substring(1, companyEmailAddress.length() - 1);
            }
            // When the company email is null or empty after stripping, the personal email stands
            // in for it, so companyEmailAddress is only null when both are missing.
            if (StringUtils.isEmpty(companyEmailAddress)) {
                woquEmpBO.setCompanyEmailAddress(contactEmpInfo == null ? null : contactEmpInfo.getPersonalEmailAddress());
            } else {
                woquEmpBO.setCompanyEmailAddress(companyEmailAddress);
            }
            return woquEmpBO;
        }
        return null;
    }

    @Override
    public List<WoquEmpDTO> getEmpByEids(Long cid, List<Integer> eids) {
        // Null column codes mean the request leaves setColumnCodes unset, so the HR API's default
        // columns come back.
        return this.getEmpByEids(cid, eids, null);
    }

    @Override
    public List<WoquEmpDTO> getEmpByEids(Long cid, List<Integer> eids, List<String> columnsCodeList) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        int pageSize = 100;
        request.setCid(cid);
        // An empty or null eids list adds no eid filter, so every employee of the company is
        // listed, 100 per page.
        if (Argument.isNotEmpty(eids)) {
            request.setEids(eids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        if (CollectionUtils.isNotEmpty(columnsCodeList)) {
            CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
            // The caller's column codes are applied as hire columns only; the personal and contact
            // columns stay at the API's default.
            commonColumnCodesDTO.setHireColumnCodes(columnsCodeList.toArray(new String[columnsCodeList.size()]));
            request.setColumnCodes(commonColumnCodesDTO);
        }
        //1.first Call 人事
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

        if (!response.isSuccess()) {
            log.error("getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            // A failed first page gives null, while zero matches give an empty list, so callers
            // can tell a failed call from no employees.
            return null;
        } else {
            Page<CommonEmployeeDTO> page = response.getData();
            int totalPage = page.getTotalPage();
            int totalItem = page.getTotalItem();
            if (totalItem == 0) {
                return Collections.emptyList();
            }

            // Uses the JSON round-trip mapping of this class; each CommonEmployeeDTO becomes a
            // WoquEmpDTO whose fields match by JSON name.
            List<WoquEmpDTO> list = page.getList().stream()
                    .map(e -> mapping(e, WoquEmpDTO.class))
                    .collect(Collectors.toList());

            //1:当前页为1的时候需要判断总页数是否大于1，如果大于一需要进行循环调用，不然，导致用户丢失
            for (pageInd++; pageInd <= totalPage; pageInd++) {
                request.setNowPageIndex(pageInd);
                //调用人事
                response = hrCommonEmployeeApi.list(request);
                if (response.isSuccess()) {
                    Page<CommonEmployeeDTO> data = response.getData();
                    List<WoquEmpDTO> tmplist = data.getList().stream()
                            .map(e -> mapping(e, WoquEmpDTO.class))
                            .collect(Collectors.toList());
                    list.addAll(tmplist);
                }
            }
            log.error("totalEmpCount:{}", list.size());
            return list;
        }

    }

    @Override
    public List<WoquEmpDingDongDTO> getEmpByEidsForDingDong(Long cid, List<Integer> eids, List<String> columnsCodeList) {
        // Same paging and column handling as getEmpByEids, but each entry is mapped to
        // WoquEmpDingDongDTO instead of WoquEmpDTO.
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1;
        int pageSize = 100;
        request.setCid(cid);
        if (Argument.isNotEmpty(eids)) {
            request.setEids(eids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        if (CollectionUtils.isNotEmpty(columnsCodeList)) {
            CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
            commonColumnCodesDTO.setHireColumnCodes(columnsCodeList.toArray(new String[columnsCodeList.size()]));
            request.setColumnCodes(commonColumnCodesDTO);
        }
        //1.first Call 人事
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

        if (!response.isSuccess()) {
            log.error("getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            // As in getEmpByEids, null means the first call failed and an empty list means no
            // employees matched.
            return null;
        } else {
            Page<CommonEmployeeDTO> page = response.getData();
            int totalPage = page.getTotalPage();
            int totalItem = page.getTotalItem();
            if (totalItem == 0) {
                return Collections.emptyList();
            }

            List<WoquEmpDingDongDTO> list = page.getList().stream()
                    .map(e -> mapping(e, WoquEmpDingDongDTO.class))
                    .collect(Collectors.toList());

            //1:当前页为1的时候需要判断总页数是否大于1，如果大于一需要进行循环调用，不然，导致用户丢失
            for (pageInd++; pageInd <= totalPage; pageInd++) {
                request.setNowPageIndex(pageInd);
                //调用人事
                response = hrCommonEmployeeApi.list(request);
                if (response.isSuccess()) {
                    Page<CommonEmployeeDTO> data = response.getData();
                    List<WoquEmpDingDongDTO> tmplist = data.getList().stream()
                            .map(e -> mapping(e, WoquEmpDingDongDTO.class))
                            .collect(Collectors.toList());
                    list.addAll(tmplist);
                }
            }
            log.error("totalEmpCount:{}", list.size());
            return list;
        }

    }

    @Override
    public String getCommonEmployeeDTOForUserIdByEids(Long cid, Integer eid) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        // No page index or size is set, so the API's defaults apply; only the first returned
        // employee is read.
        request.setCid(cid);
        List<Integer> eids = new ArrayList<>();
        eids.add(eid);
        request.setEids(eids);
        //1.first Call 人事
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

        if (!response.isSuccess()) {
            log.error("getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return null;
        }
        if (response.getData() != null && CollectionUtils.isNotEmpty(response.getData().getList()) && response.getData().getList().get(0) != null) {
            log.error("json:" + JsonUtil.toJson(response.getData().getList().get(0)));
            // The userid comes from the hire info map. Appending "" turns a missing key into the
            // text "null" rather than a null reference, so a matched employee without a userid
            // yields "null".
            return response.getData().getList().get(0).getHireInfo().get("userid") + "";
        } else {
            return null;
        }
    }

    //获取人事员工信息
    @Override
    public List<WoquEmployeeDTO> getCommonEmployeeList(long cid, List<Integer> eidList, String[] personalColumnCodes, String[] hireColumnCodes, String[] concatColumnCodes) {
        // Unlike getEmpByEids, an empty or null eid list is rejected with IllegalArgumentException
        // instead of listing the whole company.
        if (CollectionUtils.isEmpty(eidList)) {
            throw new IllegalArgumentException("eidList is empty");
        }

        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int currentPage = 1;
        int pageSize = 100;
        request.setCid(cid);
        request.setEids(eidList);
        request.setNowPageIndex(currentPage);
        request.setPageSize(pageSize);

        CommonColumnCodesDTO columnCodeParam = new CommonColumnCodesDTO();
        // The three column arrays are passed through as given, one per section of the employee
        // record.
        columnCodeParam.setPersonalColumnCodes(personalColumnCodes);
        columnCodeParam.setHireColumnCodes(hireColumnCodes);
        columnCodeParam.setConcatColumnCodes(concatColumnCodes);
        request.setColumnCodes(columnCodeParam);
        //1.first Call 人事
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

        if (!response.isSuccess()) {
            log.error("调用人事接口查询员工失败:{}", response);
            // Null again marks a failed first call, kept apart from the empty list returned for
            // zero matches.
            return null;
        }

        Page<CommonEmployeeDTO> resultPage = response.getData();
        int totalPage = resultPage.getTotalPage();
        int totalItem = resultPage.getTotalItem();
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        List<WoquEmployeeDTO> list = resultPage.getList().stream()
                .map(e -> mapping(e, WoquEmployeeDTO.class))
                .collect(Collectors.toList());
        //1:当前页为1的时候需要判断总页数是否大于1，如果大于一需要进行循环调用，不然，导致用户丢失
        for (currentPage++; currentPage <= totalPage; currentPage++) {
            request.setNowPageIndex(currentPage);
            //调用人事
            response = hrCommonEmployeeApi.list(request);
            if (response.isSuccess()) {
                Page<CommonEmployeeDTO> data = response.getData();
                List<WoquEmployeeDTO> tmplist = data.getList().stream()
                        .map(e -> mapping(e, WoquEmployeeDTO.class))
                        .collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }
        log.error("totalEmpCount:{}", list.size());
        return list;
    }

    @Override
    public List<EmployeeDto> getEmpCommonInfoByEids(Long cid, List<Integer> eids) {
        // A null or non-positive cid, or no eids, gives an empty list without any remote call; a
        // failed call also gives an empty list. This query-center call is not paged here.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        EmployeeRequest request = new EmployeeRequest();
        request.setCid(cid);
        request.setEids(eids);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(request);
        if (!response.isSuccess()) {
            log.error(" hrEmployeeQueryApi_findEmployee fail, msg : {}", response.getMsg());
            return Collections.EMPTY_LIST;
        }
        return response.getData();
    }

    @Override
    public List<PositionDto> queryPositionByBid(Long cid, String bid) {
        PositionRequest positionRequest = new PositionRequest();
        positionRequest.setCid(cid);
        positionRequest.setBids(Arrays.asList(bid));
        Response<List<PositionDto>> response = hrPositionQueryApi.findPositions(positionRequest);
        // Success is judged by a response code of 0 rather than isSuccess; any other code, or null
        // data, gives null.
        if (response.getCode() == 0 && response.getData() != null) {
            return response.getData();
        }
        return null;
    }

    @Override
    public String getWechatUserId(Long cid, Integer eid) {
        BatchGetAccountByEidsAndCidRequest request = new BatchGetAccountByEidsAndCidRequest();
        request.setCid(cid);
        request.setEidList(Arrays.asList(eid));
        // WEIXIN2 picks the WeChat account type in the shared user service, so the value returned
        // is that account for the eid.
        request.setAccountType(LoginType.WEIXIN2.name());
        Response<Map<Integer, String>> accountResp = userApi.batchGetAccountByEidsAndCid(request);
        // A failed call is only logged; the method still reads the data, and a null map gives
        // null.
        if (!accountResp.isSuccess()) {
            log.error("getWechatUserId from shareduser failed, cid:{}, msg:{}", cid, accountResp.getMsg());
        }
        Map<Integer, String> accountMap = accountResp.getData();
        if (accountMap != null) {
            return accountMap.get(eid);
        }
        return null;
    }

    @Override
    public void bindUserIdToAccount(Long cid, Integer eid, String userId) {
        UpdateWXAccountRequest request = new UpdateWXAccountRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setWeixinId(userId);
        // The response is logged but not checked, so a failed binding does not reach the caller.
        Response response = userApi.updateWXAccount(request);
        log.info("updateWXAccount return: {}", GsonUtil.toJson(response));
    }

    @Override
    public Map<Integer, String> getWechatUserIdList(Long cid, List<Integer> eidList) {
        BatchGetAccountByEidsAndCidRequest request = new BatchGetAccountByEidsAndCidRequest();
        request.setCid(cid);
        request.setEidList(eidList);
        request.setAccountType(LoginType.WEIXIN2.name());
        Response<Map<Integer, String>> accountResp = userApi.batchGetAccountByEidsAndCid(request);
        // Unlike getWechatUserId, a failed call throws BizException here instead of returning
        // null.
        if (!accountResp.isSuccess()) {
            log.error("getWechatUserId from shareduser failed, cid:{}, msg:{}", cid, accountResp.getMsg());
            throw new BizException("failed batchGetAccountByEidsAndCid");
        }
        return accountResp.getData();
    }

    @Override
    public Integer getEidByWechatAccount(Long cid, String wechatAccount) {
        GetEidByWxAccountRequest request = new GetEidByWxAccountRequest();
        request.setCid(cid);
        request.setWxAccount(wechatAccount);
        Response<Integer> response = userApi.getEidByWxAccount(request);
        //共享用户接口是从user中的wechat_id字段获取，linkemp是存的企业微信的userId。存的不一致
        if (!response.isSuccess() || response.getData() == null || response.getData() == 0) {
            LinkEmpDO linkemp = linkEmpService.findByCidAndLinkEid(cid, wechatAccount);
            if(linkemp !=null){
                return linkemp.getEid();
            }
            if(cid == 60000294){
                return getEidByWoQuUserId(cid,wechatAccount);
            }
            return null;
        }
        return response.getData();
    }

    @Override
    public Map<Integer, String> batchGetAccountByEidsAndCid(Long cid, List<Integer> eids) {
        BatchGetAccountByEidsAndCidRequest batchGetAccountByEidsAndCidRequest = new BatchGetAccountByEidsAndCidRequest();
        batchGetAccountByEidsAndCidRequest.setCid(cid);
        batchGetAccountByEidsAndCidRequest.setEidList(eids);
        batchGetAccountByEidsAndCidRequest.setAccountType(LoginType.WEIXIN2.toString());
        Response<Map<Integer, String>> response = userApi.batchGetAccountByEidsAndCid(batchGetAccountByEidsAndCidRequest);

        // Null stands for a failed call, null data and an empty map alike; a non-empty map is the
        // only value returned on success.
        if (response.isSuccess()) {
            Map<Integer, String> map = response.getData();
            if (map != null && map.size() > 0) {
                return map;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    @Override
    public Boolean insertDraftsByEids(Long cid, List<Integer> eids) {
        return woquEmployeeRemote.insertDraftsByEids(cid, eids);
    }

    @Override
    public Boolean bindCompanyWEI(Long cid, List<Integer> eids) {
        return woquEmployeeRemote.bindCompanyWEI(cid, eids);
    }

    @Override
    public Integer getEidByEmpCode(Long cid, String empCode) {
        EmployeeRequest request = new EmployeeRequest();
        request.setCid(cid);
        request.setEmployeeCode(empCode);
        request.setEmployeeCodes(null);
        // Terminated employees are excluded, so an employee code held only by a terminated record
        // gives null.
        List<String> unHiringStatusList = new ArrayList<>();
        unHiringStatusList.add("Terminated");
        request.setUnHiringStatusList(unHiringStatusList);
        // Only eid and employee_code are selected, which keeps the query small; the first matching
        // record's eid is returned.
        request.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "eid");
        request.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "employee_code");
        Response<Page<EmployeeDto>> response = hrEmployeeQueryApi.findEmployeePage(request);
        if (!response.isSuccess()) {
            log.error("getEidByEmpCode fail, msg:{}", response.getMsg());
            return null;
        }
        // The page data is read without a null check once the call reports success.
        List<EmployeeDto> list = response.getData().getList();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0).getEid();
        }
        return null;
    }

    @Override
    public Integer getEidByWoQuUserId(Long cid, String userId) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
        // Searches the HR data for an exact match on the userid field. Only the first page of up
        // to 500 is requested, and the eid of the first match is returned.
        hrCommonConditionDTO.setFieldName("userid");
        hrCommonConditionDTO.setCompareVal(userId);
        hrCommonConditionDTO.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        List<HrCommonConditionDTO> conditions = Lists.newArrayList();
        conditions.add(hrCommonConditionDTO);
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(cid);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        request.setConditions(conditions);
        //1.first Call 人事
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

        if (!response.isSuccess()) {
            log.error("getEidByWoQuUserId fail, msg:{}", response.getMsg());
            // A failed call and no match both give null, so callers cannot tell them apart.
            return null;
        }
        if (response.getData() != null && CollectionUtils.isNotEmpty(response.getData().getList()) && response.getData().getList().get(0) != null) {
            log.error("json:" + JsonUtil.toJson(response.getData().getList().get(0)));
            return response.getData().getList().get(0).getEid();
        } else {
            return null;
        }
    }

    @Override
        public Integer getEidByWoQuUserIdFor100000099(Long cid, String userId) {
            CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
            HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
            // Same search as getEidByWoQuUserId, but matching the login_account field instead of
            // userid.
            hrCommonConditionDTO.setFieldName("login_account");
            hrCommonConditionDTO.setCompareVal(userId);
            hrCommonConditionDTO.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
            List<HrCommonConditionDTO> conditions = Lists.newArrayList();
            conditions.add(hrCommonConditionDTO);
            int pageInd = 1;
            int pageSize = 500;
            request.setCid(cid);
            request.setNowPageIndex(pageInd);
            request.setPageSize(pageSize);
            request.setConditions(conditions);
            //1.first Call 人事
            Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

            if (!response.isSuccess()) {
                log.error("getEidByWoQuUserIdFor100000099 fail, msg:{}", response.getMsg());
                return null;
            }
            if (response.getData() != null && CollectionUtils.isNotEmpty(response.getData().getList()) && response.getData().getList().get(0) != null) {
                log.error("json:" + JsonUtil.toJson(response.getData().getList().get(0)));
                return response.getData().getList().get(0).getEid();
            } else {
                return null;
            }
        }

    @Override
    public Boolean isEmailInUsed(Long cid, String companyEmailAdress) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
        // Searches for an exact match on the company email within the given cid, reading a single
        // page of up to 500 records.
        hrCommonConditionDTO.setFieldName("company_email_address");
        hrCommonConditionDTO.setCompareVal(companyEmailAdress);
        hrCommonConditionDTO.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        List<HrCommonConditionDTO> conditions = Lists.newArrayList();
        conditions.add(hrCommonConditionDTO);
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(cid);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        request.setConditions(conditions);
        //1.first Call 人事
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);

        if (!response.isSuccess()) {
            log.error("isEmailInUsed fail, msg:{}", response.getMsg());
            // A failed call reports the address as not in use.
            return false;
        }
        if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
            log.error("json:" + JsonUtil.toJson(response.getData().getList()));
            List<CommonEmployeeDTO> list = response.getData().getList();
            for (CommonEmployeeDTO dto : list) {
                // A missing hiringStatus key becomes the text "null". That counts as not
                // Terminated.
                String hiringStatus = dto.getHireInfo().get("hiringStatus") + "";
                // The first match that is not Terminated makes the address count as in use. For
                // matches Terminated and Active the result is true; if every match is Terminated
                // it is false.
                if (!"Terminated".equals(hiringStatus)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Boolean saveAdmin(Long cid, List<Integer> eids) {
        return woquEmployeeRemote.saveAdmin(cid, eids);
    }

    @Override
    public Boolean deleteAdmin(Long cid, Long uid) {
        return woquEmployeeRemote.deleteAdmin(cid, uid);
    }

    /**
     * 根据cid和eid得到uid
     *
     * @param cid
     * @param eid
     * @return
     */
    @Override
    public Long getListUidByEidAndCid(Long cid, Integer eid) {
        return woquEmployeeRemote.getListUidByEidAndCid(cid,eid);
    }

    @Override
    public Boolean savePersonal(Long cid, List<Integer> eids) {
        return woquEmployeeRemote.savePersonal(cid,eids);
    }

    /**
     * 根据字段名 、字段attributeNo属性值改变显示隐藏
     *
     * @param cid
     * @param eids
     * @param fieldValue
     * @return
     */
    @Override
    public Boolean updateShowFieldAttribute(Long cid, List<Integer> eids, Boolean fieldValue) {
        return woquEmployeeRemote.updateShowFieldAttribute(cid, eids, fieldValue);
    }

    /**
     * Serializes obj to JSON and parses it into clazz, so fields are matched by their JSON names,
     * names clazz lacks are dropped, and the result is a new object apart from obj.
     */
    public <T> T mapping(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JsonUtil.toObj(json, clazz);
    }

    @Override
    public String updateEmployeeAvatar(Long cid, Integer eid, String employeeAvatar) {
        // The current record is loaded so the update carries the full employee; cid and eid are
        // set explicitly on it before the write.
        WoquEmpDTO woquEmpDTO = findEmployeeDetail(cid, eid);
        woquEmpDTO.setCid(cid);
        woquEmpDTO.setEid(eid);
        // Assumes the loaded record has personal info, and below that it has hire info.
        woquEmpDTO.getPersonalInfo().setEmployeeAvatar(employeeAvatar);
        woquEmployeeRemote.updateEmployeeAvatar(woquEmpDTO);
        // The avatar returned is the one read back by employee code after the write, not the value
        // passed in.
        WoquEmpDTO dto = getEmployeeDetailByEmployeeCode(cid, woquEmpDTO.getHireInfo().getEmployeeCode());
        return dto.getPersonalInfo().getEmployeeAvatar();
    }

    @Override
    public Boolean updateEmployeeMobile(WoquEmpDTO woquEmpDTO, String phone) {
        return woquEmployeeRemote.updateEmployeeMobile(woquEmpDTO, phone);
    }

    @Override
    public Boolean updateEmployeeWxAccount(Long cid, Integer eid, String linkEid, String wxRelation) {
        // Returns false without any remote call when the env is "okr" or when cid is at most
        // 80000000: cid 80000000 stops here, while 80000001 goes on.
        if ("okr".equals(config.getEnv()) || cid <= 80000000L) {
            return false;
        }
        WoquEmpDTO woquEmpDTO = findEmployeeDetail(cid, eid);
        log.error("updateEmployeeWxAccount:" + JsonUtil.toJson(woquEmpDTO));
        // A missing record or a record without contact info gives false, since the remote write
        // needs the contact section.
        if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null) {
            return false;
        }
        // cid and eid are set on the DTO before the write, whatever the loaded record carried.
        woquEmpDTO.setCid(cid);
        woquEmpDTO.setEid(eid);
        return woquEmployeeRemote.updateEmployeeWxAccount(woquEmpDTO, linkEid, wxRelation);
    }
}
