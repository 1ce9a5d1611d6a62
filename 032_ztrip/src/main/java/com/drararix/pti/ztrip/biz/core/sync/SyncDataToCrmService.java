/*
 * Pushes departments and employees from the HR source (the Woqu services) into the CRM
 * organization service, and records each pairing in local link tables. Department sync fetches one
 * snapshot of CRM departments and passes it into handleDept for every source department.
 * handleDept matches on name plus unit code, resolves the CRM parent, then creates, updates or
 * disables the CRM department. Employee sync looks each person up in CRM by mobile number, then
 * disables, updates or creates and enables them. Every step reads the company id from
 * ShanglvConfig.getCidConfig().
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.ztrip.biz.core.LinkDeptCrmService;
import com.drararix.pti.ztrip.biz.core.LinkEmpCrmService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquPositionService;
import com.drararix.pti.ztrip.biz.enums.CrmEmpGenderEnum;
import com.drararix.pti.ztrip.biz.enums.CrmStatusEnum;
import com.drararix.pti.ztrip.biz.enums.HiringStatusEnum;
import com.drararix.pti.ztrip.biz.enums.WoquDeptStatusEnum;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.crm.ICrmOrganizationService;
import com.drararix.pti.ztrip.crm.domain.dto.CrmUserAddDto;
import com.drararix.pti.ztrip.crm.domain.dto.CrmUserUpdateDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentAddDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentUpdateDto;
import com.drararix.pti.ztrip.crm.domain.req.CrmUserSetStatusReq;
import com.drararix.pti.ztrip.crm.domain.resp.DepartmentDetailResp;
import com.drararix.pti.ztrip.crm.domain.resp.DeptResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.EmpResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.ResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.UserDetailResp;
import com.drararix.pti.ztrip.dal.model.LinkDeptCrmDO;
import com.drararix.pti.ztrip.dal.model.LinkEmpCrmDO;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;
import com.drararix.pti.ztrip.util.DateLongUtils;
import com.drararix.pti.ztrip.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service: every call reads fresh data from the HR and CRM services, so the
 * methods can be called in any order and repeated.
 */
@Slf4j
@Service
public class SyncDataToCrmService {
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private IWoquPositionService iWoquPositionService;
    /**
     * getCidConfig() is parsed with Long.parseLong on every use, so a non-numeric value makes each
     * sync throw NumberFormatException before any remote call is made.
     */
    @Autowired
    private ShanglvConfig shanglvConfig;

    @Autowired
    private ICrmOrganizationService iICrmOrganizationService;

    /**
     * Link tables pair a source department did with a CRM department id (crmdid), and a source
     * employee eid with a CRM openUserId; the create, disable and manager lookups depend on them.
     */
    @Autowired
    private LinkDeptCrmService linkDeptCrmService;

    @Autowired
    private LinkEmpCrmService linkEmpCrmService;

    /**
     * Full department sync; exits quietly if the source list is empty or the CRM department list
     * call fails, so nothing is changed in those cases.
     */
    public void syncDeptToCrm() {
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAllTwo(Long.parseLong(shanglvConfig.getCidConfig()));
        if (listDept == null || listDept.size() <= 0) {
            return;
        }
        // A single CRM snapshot is shared by every handleDept call in the loop, so departments
        // created earlier in this run are not in it when their children look up a parent.
        Response<List<DepartmentDto>> response = iICrmOrganizationService.departmentList();
        if (!response.isSuccess()) {
            log.info("iICrmOrganizationService.departmentList----> {}", response.getMsg());
            return;
        }
        for (WoquDeptDTO dept : listDept) {
            handleDept(dept, response);
        }
    }

    /**
     * Single-department variant: the CRM list is still fetched first, because handleDept needs it
     * to match the department and to resolve its parent.
     */
    public void syncDeptToCrmByUnitCode(String unitCode) {

        WoquDeptDTO woquDeptDTO = iWoquDepartmentService.getDepartmentDetail(Long.parseLong(shanglvConfig.getCidConfig()), unitCode);
        Response<List<DepartmentDto>> response = iICrmOrganizationService.departmentList();
        if (!response.isSuccess()) {
            log.info("iICrmOrganizationService.departmentList----> {}", response.getMsg());
            return;
        }
        if (woquDeptDTO == null || woquDeptDTO.getOrgUnit() == null) {
            return;
        }
        handleDept(woquDeptDTO, response);
    }

    /**
     * Full employee sync: collects every source department id, then syncs each department's
     * employees, and logs the elapsed milliseconds and the total count at error level.
     */
    public void syncEmpToCrm() {
        List<HrPositionDTO> listPosition = iWoquPositionService.listPosition(Long.parseLong(shanglvConfig.getCidConfig()));
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAll(Long.parseLong(shanglvConfig.getCidConfig()));
        // Keys are dept dids, so duplicate entries in the source list collapse to one; only the
        // keys are read later, and the unit-code values are not used.
        Map<Integer, String> mapDept = new HashMap<>();
        for (WoquDeptDTO dept : listDept) {
            mapDept.put(dept.getOrgUnit().getDid(), dept.getOrgUnit().getUnitCode());
        }
        long startTimeE = System.currentTimeMillis();
        int count = 0;
        // No departments means no employees to sync; returns before logging any timing.
        if (mapDept.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, String> entry : mapDept.entrySet()) {
            count += listEmpHandleByKeyValue(entry.getKey(), listPosition);
        }
        long endTimeE = System.currentTimeMillis();
        String msg = "syncContext--syncEmp人员同步所需时间确认：" + (endTimeE - startTimeE) + "--共计：" + count;
        log.error(msg);
    }

    /**
     * Same flow as syncEmpToCrm; the window from 24 hours ago to now is computed and passed to
     * listEmpHandleByKeyValueAndTime.
     */
    public void syncEmpToCrmByTime() {
        List<HrPositionDTO> listPosition = iWoquPositionService.listPosition(Long.parseLong(shanglvConfig.getCidConfig()));
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAll(Long.parseLong(shanglvConfig.getCidConfig()));
        Map<Integer, String> mapDept = new HashMap<>();
        for (WoquDeptDTO dept : listDept) {
            mapDept.put(dept.getOrgUnit().getDid(), dept.getOrgUnit().getUnitCode());
        }

        String startTime = DateUtils.getDateTimeBeforeHour(24);
        String endTime = DateUtils.getNowDate();
        long startTimeE = System.currentTimeMillis();
        int count = 0;
        if (mapDept.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, String> entry : mapDept.entrySet()) {
            count += listEmpHandleByKeyValueAndTime(entry.getKey(), listPosition, startTime, endTime);
        }
        long endTimeE = System.currentTimeMillis();
        String msg = "syncContext--syncEmp人员同步所需时间确认：" + (endTimeE - startTimeE) + "--共计：" + count;
        log.error(msg);
    }

    /**
     * Resolves the unit code to a did, then syncs that department's employees; if the department
     * is not found, the count stays 0 but the timing is still logged.
     */
    public void syncEmpToCrmByUnitCode(String unitCode) {
        WoquDeptDTO woquDeptDTO = iWoquDepartmentService.getDepartmentDetail(Long.parseLong(shanglvConfig.getCidConfig()), unitCode);

        long startTimeE = System.currentTimeMillis();
        int count = 0;
        if (woquDeptDTO != null && woquDeptDTO.getOrgUnit() != null) {
            List<HrPositionDTO> listPosition = iWoquPositionService.listPosition(Long.parseLong(shanglvConfig.getCidConfig()));
            count += listEmpHandleByKeyValue(woquDeptDTO.getOrgUnit().getDid(), listPosition);
        }
        long endTimeE = System.currentTimeMillis();
        String msg = "syncContext--syncEmp人员同步所需时间确认：" + (endTimeE - startTimeE) + "--共计：" + count;
        log.error(msg);
    }

    /**
     * Syncs by did directly, with no check that the department exists in the source.
     */
    public void syncEmpToCrmByDid(Integer Did) {
        long startTimeE = System.currentTimeMillis();
        List<HrPositionDTO> listPosition = iWoquPositionService.listPosition(Long.parseLong(shanglvConfig.getCidConfig()));
        int count = 0;
        count += listEmpHandleByKeyValue(Did, listPosition);
        long endTimeE = System.currentTimeMillis();
        String msg = "syncContext--syncEmp人员同步所需时间确认：" + (endTimeE - startTimeE) + "--共计：" + count;
        log.error(msg);
    }

    //注意这里要处理离职信息
    private Integer listEmpHandleByKeyValue(Integer mapKey, List<HrPositionDTO> listPosition) {
        log.error("mapKey:" + mapKey);
        List<Integer> dids = new ArrayList<>();
        dids.add(mapKey);
        List<WoquEmpDTO> listEmp = iWoquEmployeeService.getEmployeesForAll(Long.parseLong(shanglvConfig.getCidConfig()), dids, 1, 500);
        if (listEmp != null && !listEmp.isEmpty()) {
            return listEmpHandle(listEmp, listPosition);
        } else {
            String msg = "iWoquEmployeeService.getEmployeesForAll：" + mapKey + "---部门下没人";
            log.error(msg);
        }
        return 0;
    }

    /**
     * Same fetch-and-handle path as listEmpHandleByKeyValue, returning the number of employees
     * processed without exception.
     */
    private Integer listEmpHandleByKeyValueAndTime(Integer mapKey, List<HrPositionDTO> listPosition, String startTime, String endTime) {
        log.error("mapKey:" + mapKey);
        List<Integer> dids = new ArrayList<>();
        dids.add(mapKey);
        List<WoquEmpDTO> listEmp = iWoquEmployeeService.getEmployeesForAll(Long.parseLong(shanglvConfig.getCidConfig()), dids, 1, 500);
        if (listEmp != null && !listEmp.isEmpty()) {
            return listEmpHandle(listEmp, listPosition);
        } else {
            String msg = "iWoquEmployeeService.getEmployeesForAll：" + mapKey + "---部门下没人";
            log.error(msg);
        }
        return 0;
    }

    /**
     * Syncs one employee by employee code; a lookup that returns no bid is skipped silently, and
     * the duration is still logged without a count.
     */
    public void syncEmpToCrmByEmpCode(String empCode) {
        long startTimeE = System.currentTimeMillis();
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(Long.parseLong(shanglvConfig.getCidConfig()), empCode);
        if (woquEmpDTO != null && woquEmpDTO.getBid() != null) {
            List<HrPositionDTO> listPosition = iWoquPositionService.listPosition(Long.parseLong(shanglvConfig.getCidConfig()));
            List<WoquEmpDTO> listEmp = new ArrayList<>();
            listEmp.add(woquEmpDTO);
            listEmpHandle(listEmp, listPosition);
        }
        long endTimeE = System.currentTimeMillis();
        String msg = "syncContext--syncEmp人员同步所需时间确认：" + (endTimeE - startTimeE);
        log.error(msg);
    }

    /**
     * Per-employee decision: a resigned employee is disabled in CRM through the link row; others
     * are updated if CRM already knows the mobile number, or created otherwise, and then enabled.
     * Each employee has its own try block, so one failure is logged and skipped without stopping
     * the batch. The returned count includes only employees that finished without an exception.
     */
    private Integer listEmpHandle(List<WoquEmpDTO> listEmp, List<HrPositionDTO> listPosition) {
        int count = 0;
        for (WoquEmpDTO woquEmp : listEmp) {
            try {
                log.info("iICrmOrganizationService.listEmpHandle----> {}" + JsonUtil.toJson(woquEmp));
                //通过手机号来获取，信息
                Response<UserDetailResp> responseUser = iICrmOrganizationService.userGetByMobile(woquEmp.getContactEmpInfo().getMobileNumber());
                // Resignation is checked after the CRM lookup, so a resigned employee still costs
                // one userGetByMobile call, whose result is not used on this branch.
                if (HiringStatusEnum.离职.getValue().equals(woquEmp.getHireInfo().getHiringStatus())) {
                    log.error("listEmpHandle:lizhi");
                    LinkEmpCrmDO linkEmpCrmDO = linkEmpCrmService.findByCidAndEid(Long.parseLong(shanglvConfig.getCidConfig()), woquEmp.getEid());

                    // With no link row there is no openUserId to disable, so a resigned employee
                    // never synced before is only counted.
                    if (linkEmpCrmDO != null) {
                        Boolean updateFlag = updateEmpStatus(linkEmpCrmDO.getOpenUserId(), CrmStatusEnum.Disable);
                        // The link row is removed only after CRM confirms the disable (errorCode
                        // 0); if the disable fails, the row stays and the next run can retry.
                        if (updateFlag) {
                            linkEmpCrmService.delete(linkEmpCrmDO.getCid(), linkEmpCrmDO.getBid());
                            linkEmpCrmService.doRealDelete(linkEmpCrmDO.getCid(), linkEmpCrmDO.getBid());
                        }
                    }
                } else {
                    //人员信息存在，做更新操作
                    if (responseUser.isSuccess() && responseUser.getData() != null) {
                        log.error("listEmpHandle:gengxin");
                        updateEmp(woquEmp, responseUser.getData(), listPosition);
                    } else {
                        log.error("listEmpHandle:chuangjian");
                        //创建
                        creatEmp(woquEmp, listPosition);
                        //创建完之后，获取openUserId，进行账号启用,启用需要创建完了之后才可以启用
                        responseUser = iICrmOrganizationService.userGetByMobile(woquEmp.getContactEmpInfo().getMobileNumber());

                    }
                    // Runs for both updated and created users; after a creation this is the
                    // re-fetched response, because the new user's openUserId exists only after
                    // saveUser.
                    if (responseUser.isSuccess() && responseUser.getData() != null) {
                        //启用账号
                        updateEmpStatus(responseUser.getData().getOpenUserId(), CrmStatusEnum.Enable);
                    }
                }
                count++;
            } catch (Exception e) {
                log.error("listEmpHandle---Exception:" + JsonUtil.toJson(e));
            }
        }
        return count;
    }

    /**
     * Builds a full update from the source record, keyed by the existing CRM openUserId; the
     * mobile number is used as both account and mobile.
     */
    private void updateEmp(WoquEmpDTO woquEmp, UserDetailResp resp, List<HrPositionDTO> listPosition) {
        CrmUserUpdateDto user = new CrmUserUpdateDto();
        user.setOpenUserId(resp.getOpenUserId());
        user.setAccount(woquEmp.getContactEmpInfo().getMobileNumber());
        user.setMobile(woquEmp.getContactEmpInfo().getMobileNumber());
        user.setName(woquEmp.getPersonalInfo().getFullName());
        user.setFullName(woquEmp.getPersonalInfo().getFullName());
        user.setGender(CrmEmpGenderEnum.getValueByKey(woquEmp.getPersonalInfo().getGender()));
        user.setEmployeeNumber(woquEmp.getHireInfo().getEmployeeCode());
        //职务信息
        user.setPosition(getPosition(woquEmp.getHireInfo().getPositionBid(), listPosition));
        log.error("listEmpHandle:gengxin1");
        WoquDeptDTO dept = iWoquDepartmentService.getDepartmentDetail(Long.parseLong(shanglvConfig.getCidConfig()), woquEmp.getHireInfo().getDid());
        log.error("listEmpHandle:gengxin2" + JsonUtil.toJson(dept));
        //所属部门信息
        if (dept != null && dept.getOrgUnit() != null) {
            LinkDeptCrmDO linkDeptCrmDO = linkDeptCrmService.getLinkDeptCrmDO(Long.parseLong(shanglvConfig.getCidConfig()), dept.getOrgUnit().getDid());
            if (linkDeptCrmDO != null) {
                user.setMainDepartmentId(linkDeptCrmDO.getCrmdid());
            }
        } else {
            user.setMainDepartmentId(resp.getDepartmentIds()[0]);
        }

        user.setEmployeeNumber(woquEmp.getHireInfo().getEmployeeCode());
        if (StringUtils.isNotEmpty(woquEmp.getHireInfo().getDateOfJoin())) {
            // dateOfJoin is converted to a long through DateLongUtils; an empty string leaves the
            // hire date unset.
            user.setHireDate(DateLongUtils.geStringToLong(woquEmp.getHireInfo().getDateOfJoin()));
        }
        log.error("listEmpHandle:gengxin3" + JsonUtil.toJson(user));
        Response<ResultResponse> response = iICrmOrganizationService.updateUser(user);
        log.error("listEmpHandle:gengxin4" + JsonUtil.toJson(response));
        // The link row is stored or refreshed only after a successful update with a non-null body.
        if (response.isSuccess() && response.getData() != null) {
            linkEmpCrmService.storeLinkEmpCrmBO(woquEmp, resp.getOpenUserId(), Long.parseLong(shanglvConfig.getCidConfig()));
        }
    }

    /**
     * Creation is skipped entirely when the employee's department cannot be resolved in the
     * source, so no CRM user or link row is made.
     */
    private void creatEmp(WoquEmpDTO woquEmp, List<HrPositionDTO> listPosition) {
        CrmUserAddDto user = new CrmUserAddDto();
        WoquDeptDTO dept = iWoquDepartmentService.getDepartmentDetail(Long.parseLong(shanglvConfig.getCidConfig()), woquEmp.getHireInfo().getDid());
        log.error("listEmpHandle:chuangjian1" + JsonUtil.toJson(dept));
        //所属部门信息
        if (dept != null && dept.getOrgUnit() != null) {
            LinkDeptCrmDO linkDeptCrmDO = linkDeptCrmService.getLinkDeptCrmDO(Long.parseLong(shanglvConfig.getCidConfig()), dept.getOrgUnit().getDid());
            String[] main_department = new String[1];
            // Without a department link, main_department is never set, and the user is created
            // without a main department.
            if (linkDeptCrmDO != null) {
                main_department[0] = linkDeptCrmDO.getCrmdid() + "";
                user.setMain_department(main_department);
            }
            user.setDataObjectApiName("PersonnelObj");
            user.setStatus("0");
            //是否激活
            user.setIs_active(false);
            //是否禁止登录，默认禁止，然后启用员工时再修改
            user.setIs_pause_login(true);
            user.setSex(CrmEmpGenderEnum.getValueByKey(woquEmp.getPersonalInfo().getGender()));
            //默认密码
            user.setPassword("123456");
            user.setFull_name(woquEmp.getPersonalInfo().getFullName());
            user.setPhone(woquEmp.getContactEmpInfo().getMobileNumber());
            user.setAccount(woquEmp.getContactEmpInfo().getMobileNumber());
            user.setUser_name(woquEmp.getContactEmpInfo().getMobileNumber());
            user.setName(woquEmp.getPersonalInfo().getFullName());
            //职务信息
            user.setPosition(getPosition(woquEmp.getHireInfo().getPositionBid(), listPosition));
            user.setEmployee_number(woquEmp.getHireInfo().getEmployeeCode());

            log.error("listEmpHandle:chuangjian2" + JsonUtil.toJson(user));
            Response<EmpResultResponse> response = iICrmOrganizationService.saveUser(user);
            log.error("listEmpHandle:chuangjian3" + JsonUtil.toJson(response));
            // saveUser's response is not used for the id; the user is fetched again by mobile to
            // get the openUserId stored in the link table.
            if (response.isSuccess() && response.getData() != null) {
                Response<UserDetailResp> responseUser = iICrmOrganizationService.userGetByMobile(woquEmp.getContactEmpInfo().getMobileNumber());
                if (responseUser.isSuccess() && responseUser.getData() != null && responseUser.getData().getOpenUserId() != null) {
                    linkEmpCrmService.storeLinkEmpCrmBO(woquEmp, responseUser.getData().getOpenUserId(), Long.parseLong(shanglvConfig.getCidConfig()));
                }
            }
        }
    }

    /**
     * Returns true only when the call succeeds, the body is non-null and its errorCode is 0; any
     * other outcome gives false. Callers use this result to decide whether to delete link rows.
     */
    private Boolean updateEmpStatus(String openUserId, CrmStatusEnum crmStatusEnum) {
        log.error("listEmpHandle:updateEmpStatus1");
        CrmUserSetStatusReq req = new CrmUserSetStatusReq();
        req.setOpenUserId(openUserId);
        req.setStatus(crmStatusEnum.getValue());
        log.error("listEmpHandle:updateEmpStatus2" + JsonUtil.toJson(req));
        Response<ResultResponse> response = iICrmOrganizationService.setUserStatus(req);
        log.error("listEmpHandle:updateEmpStatus3-response" + JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null && response.getData().getErrorCode() == 0) {
            return true;//响应结果errcode：0为成功
        }
        return false;
    }

    /**
     * Linear search of the preloaded position list by bid; returns the first match's description,
     * or null for an empty bid, an empty list or no match.
     */
    private String getPosition(String positionBid, List<HrPositionDTO> listPosition) {
        String positionName = null;
        if (StringUtils.isNotEmpty(positionBid) && listPosition != null && listPosition.size() > 0) {
            for (HrPositionDTO dto : listPosition) {
                if (positionBid.equals(dto.getBid())) {
                    positionName = dto.getPositionDescription();
                    break;
                }
            }
        }
        return positionName;
    }

    /**
     * Syncs one source department against the CRM snapshot; the did 1 unit is always skipped. Any
     * exception is logged and swallowed, so the caller's loop continues.
     */
    private void handleDept(WoquDeptDTO dept, Response<List<DepartmentDto>> response) {
        try {
            if (dept.getOrgUnit().getDid() == 1) {
                return;
            }
            log.info("SyncDataToCrmService.syncDeptToCrm----> {}" + JsonUtil.toJson(dept));
            //获取父部门
            Integer pid = getDeptPid(response.getData(), dept);
            String depName = dept.getOrgUnit().getName();
            //名称中间的.替换为_
            if (depName.indexOf(".") > 0) {
                depName = depName.replace(".", "_");
            }
            //根据部门Did获取
            LinkDeptCrmDO linkDeptCrmDO = linkDeptCrmService.getLinkDeptCrmDO(dept.getOrgUnit().getCid(), dept.getOrgUnit().getDid());
            //如果部门名称发生了变化，同时也更新中间表的信息
            if (linkDeptCrmDO != null && !linkDeptCrmDO.getDeptname().equals(dept.getOrgUnit().getName())) {
                //更新部门
                updateDeptByLinkEmpCrmDO(pid, dept, linkDeptCrmDO, depName);
                //更新中间表信息
                linkDeptCrmService.storeLinDeptCrmVO(pid, linkDeptCrmDO.getCrmdid(), dept.getOrgUnit());
            }
            //从获取到的部门列表里面去判断是否存在此部门，根据部门名称+部门Code去判断
            DepartmentDto departmentDto = getDepartmentDtoDoesitexist(response.getData(), depName, dept.getOrgUnit().getUnitCode());
            // When the name in CRM no longer matches but a link exists, the department is rebuilt
            // from CRM's detail call, so it is updated rather than created again.
            if (departmentDto == null && linkDeptCrmDO != null) {
                Response<DepartmentDetailResp> respResponse = iICrmOrganizationService.departmentDetail(linkDeptCrmDO.getCrmdid());
                if (respResponse.isSuccess() && respResponse.getData() != null && respResponse.getData().getDepartment() != null) {
                    departmentDto = new DepartmentDto();
                    departmentDto.setParentId(respResponse.getData().getDepartment().getParentDepartmentId());
                    departmentDto.setName(respResponse.getData().getDepartment().getName());
                    departmentDto.setId(respResponse.getData().getDepartment().getDepartmentId());
                    departmentDto.setOrder(respResponse.getData().getDepartment().getDepartmentOrder());
                }
            }
            //判断部门是否失效，如果失效则停用部门
            if (WoquDeptStatusEnum.expired.getCode().equals(dept.getOrgUnit().getOrganizationUnitStatus())) {
                if (departmentDto != null) {
                    //部门失效，删除中间表信息并停用crm部门
                    linkDeptCrmService.delOneLinkDepCrmDO(dept.getOrgUnit().getCid(), dept.getOrgUnit().getDid());
                    iICrmOrganizationService.setDepartmentStatus(departmentDto.getId(), CrmStatusEnum.Disable);
                }
            } else if (departmentDto == null) {
                //创建部门
                Integer crmdid = creatDept(pid, depName + dept.getOrgUnit().getUnitCode()); //部门名称+部门Code
                //创建中间表数据
                if (crmdid != null) {
                    linkDeptCrmService.storeLinDeptCrmVO(pid, crmdid, dept.getOrgUnit());
                }
            } else {
                //更新
                updateDept(pid, dept, departmentDto, depName);
                //更新完成之后，存储或更新中间表信息
                linkDeptCrmService.storeLinDeptCrmVO(pid, departmentDto.getId(), dept.getOrgUnit());
            }
        } catch (Exception e) {
            log.error("SyncDataToCrmService-syncDeptToCrm--Exception:" + JsonUtil.toJson(e));
        }
    }

    //部门更新操作
    private void updateDept(Integer pid, WoquDeptDTO dept, DepartmentDto departmentDto, String depName) {
        DepartmentUpdateDto department = new DepartmentUpdateDto();
        department.set_id(departmentDto.getId().toString());
        List<String> parentIds = new ArrayList<>();
        parentIds.add(pid + "");
        department.setParent_id(parentIds);
        String[] owners = new String[1];
        //这个id内容是openUserId
        String owner = getOpenUserId(dept);
        owners[0] = owner;
        department.setManager_id(owners);
        department.setName(depName + dept.getOrgUnit().getUnitCode());

        Response<ResultResponse> responseUpdate = iICrmOrganizationService.updateDepartment(department);
        if (responseUpdate.isSuccess()) {
            iICrmOrganizationService.setDepartmentStatus(departmentDto.getId(), CrmStatusEnum.Enable);
            log.info("SyncDataToCrmService.syncDeptToCrm-update-success!");
        } else {
            log.info("SyncDataToCrmService.syncDeptToCrm--update-error--> {}", responseUpdate.getMsg());
        }
    }

    //部门更新操作
    private void updateDeptByLinkEmpCrmDO(Integer pid, WoquDeptDTO dept, LinkDeptCrmDO departmentDto, String depName) {
        DepartmentUpdateDto department = new DepartmentUpdateDto();
        department.set_id(departmentDto.getCrmdid().toString());
        List<String> parentIds = new ArrayList<>();
        parentIds.add(pid + "");
        department.setParent_id(parentIds);
        String[] owners = new String[1];
        //这个id内容是openUserId
        String owner = getOpenUserId(dept);
        owners[0] = owner;
        department.setManager_id(owners);
        department.setName(depName + dept.getOrgUnit().getUnitCode());

        Response<ResultResponse> responseUpdate = iICrmOrganizationService.updateDepartment(department);
        if (responseUpdate.isSuccess()) {
            iICrmOrganizationService.setDepartmentStatus(departmentDto.getCrmdid(), CrmStatusEnum.Enable);
            log.info("SyncDataToCrmService.syncDeptToCrm-update-success!");
        } else {
            log.info("SyncDataToCrmService.syncDeptToCrm--update-error--> {}", responseUpdate.getMsg());
        }
    }

    //部门创建新增
    private Integer creatDept(Integer pid, String deptname) {
        DepartmentAddDto department = new DepartmentAddDto();
        department.setName(deptname);
        List<String> parentIds = new ArrayList<>();
        parentIds.add(pid + "");
        department.setParent_id(parentIds);
        department.setDataObjectApiName("DepartmentObj");
        Response<DeptResultResponse> responseSave = iICrmOrganizationService.saveDepartment(department);
        if (responseSave.isSuccess()) {
            log.info("SyncDataToCrmService.syncDeptToCrm-creat-success!");
            if (responseSave.getData() != null && responseSave.getData().getDepartmentId() != null) {
                iICrmOrganizationService.setDepartmentStatus(responseSave.getData().getDepartmentId(), CrmStatusEnum.Enable);
                return responseSave.getData().getDepartmentId();
            }
        } else {
            log.info("SyncDataToCrmService.syncDeptToCrm--creat-error--> {}", responseSave.getMsg());
        }
        return null;
    }

    //获取OpenUserId，用于主管负责人
    private String getOpenUserId(WoquDeptDTO dept) {
        //获取主管信息，和负责人信息
        if (dept.getOrgUnitApproval() != null && StringUtils.isNotEmpty(dept.getOrgUnitApproval().getLineSupervisors())) {
            String lineSupervisors = dept.getOrgUnitApproval().getLineSupervisors();
            lineSupervisors = lineSupervisors.replace("[", "").replace("]", "");
            Integer eid = 0;
            // A value such as "[12]" has no comma and is parsed whole; non-numeric text throws
            // NumberFormatException, which handleDept's catch absorbs.
            if (lineSupervisors.indexOf(",") > 0) {
                eid = Integer.parseInt(lineSupervisors.split(",")[0]);
            } else {
                eid = Integer.parseInt(lineSupervisors);
            }

            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(Long.parseLong(shanglvConfig.getCidConfig()), eid);
            if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null || StringUtils.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                return null;
            }
            String mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
            Response<UserDetailResp> responseUser = iICrmOrganizationService.userGetByMobile(mobileNumber);
            if (responseUser.isSuccess() && responseUser.getData() != null) {
                return responseUser.getData().getOpenUserId();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Public version of getOpenUserId that loads the department by did first, and returns null
     * when the department is not found.
     */
    public String getOpenUserIdByDid(Integer did) {
        //获取主管信息，和负责人信息
        WoquDeptDTO dept = iWoquDepartmentService.getDepartmentDetail(Long.parseLong(shanglvConfig.getCidConfig()), did);
        if (dept != null && dept.getOrgUnitApproval() != null && StringUtils.isNotEmpty(dept.getOrgUnitApproval().getLineSupervisors())) {
            String lineSupervisors = dept.getOrgUnitApproval().getLineSupervisors();
            lineSupervisors = lineSupervisors.replace("[", "").replace("]", "");
            Integer eid = 0;
            if (lineSupervisors.indexOf(",") > 0) {
                eid = Integer.parseInt(lineSupervisors.split(",")[0]);
            } else {
                eid = Integer.parseInt(lineSupervisors);
            }

            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(Long.parseLong(shanglvConfig.getCidConfig()), eid);
            if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null || StringUtils.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                return null;
            }
            String mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
            Response<UserDetailResp> responseUser = iICrmOrganizationService.userGetByMobile(mobileNumber);
            if (responseUser.isSuccess() && responseUser.getData() != null) {
                return responseUser.getData().getOpenUserId();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Finds the CRM id of the source parent by name plus unit code in the snapshot. When there is
     * no parentDid, the parent is not found, or it is not in the snapshot, 999999 is returned
     * instead.
     */
    private Integer getDeptPid(List<DepartmentDto> list, WoquDeptDTO dept) {
        if (dept.getOrgUnit().getParentDid() != null) {
            //首先获取父部门
            WoquDeptDTO pDto = iWoquDepartmentService.getDepartmentDetail(
                    Long.parseLong(shanglvConfig.getCidConfig()), dept.getOrgUnit().getParentDid());
            if (pDto != null && pDto.getOrgUnit() != null) {
                String depName = pDto.getOrgUnit().getName();
                if (depName.indexOf(".") > 0) {
                    depName = depName.replace(".", "_");
                }
                DepartmentDto pDepartmentDto = getDepartmentDtoDoesitexist(list, depName, pDto.getOrgUnit().getUnitCode());
                if (pDepartmentDto != null) {
                    return pDepartmentDto.getId();
                }
            }
        }
        return 999999;
    }

    /**
     * Matching is exact string equality on the joined name, and the first match in list order
     * wins; a null or empty list gives null.
     */
    private static DepartmentDto getDepartmentDtoDoesitexist(List<DepartmentDto> list, String deptName, String unitCode) {
        deptName = deptName + unitCode;
        if (StringUtils.isEmpty(deptName)) {
            return null;
        }
        if (list == null || list.size() == 0) {
            return null;
        }
        for (DepartmentDto dto : list) {
            if (deptName.equals(dto.getName())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Returns a one-element array holding the CRM openUserId of the first listed report-to
     * employee, or null when the input is empty or the employee or CRM user is not found.
     */
    public String[] getLeaderId(String directReportTo) {
        if (StringUtils.isEmpty(directReportTo)) {
            return null;
        }
        String[] userEids = null;
        directReportTo = directReportTo.replace("[", "").replace("]", "");
        Integer eid = 0;
        // Splits on commas whenever the text is not all digits, so "[5,9]" gives 5. Text that is
        // non-numeric without a comma reaches parseInt whole and throws NumberFormatException.
        if (directReportTo.indexOf(",") > 0 || !StringUtils.isNumeric(directReportTo)) {
            eid = Integer.parseInt(directReportTo.split(",")[0]);
        } else {
            eid = Integer.parseInt(directReportTo);
        }
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(Long.parseLong(shanglvConfig.getCidConfig()), eid);
        if (woquEmpDTO == null || woquEmpDTO.getBid() == null) {
            return userEids;
        }
        //根据手机号获取
        Response<UserDetailResp> response = iICrmOrganizationService.userGetByMobile(woquEmpDTO.getContactEmpInfo().getMobileNumber());
        if (response.isSuccess() && response.getData() != null) {
            userEids = new String[1];
            userEids[0] = response.getData().getOpenUserId();
            return userEids;
        }
        return userEids;
    }

    /**
     * Same lookup as getLeaderId, but returns the openUserId as a plain string, or null.
     */
    public String getLeaderIdByOne(String directReportTo) {
        if (StringUtils.isEmpty(directReportTo)) {
            return null;
        }
        String[] userEids = null;
        directReportTo = directReportTo.replace("[", "").replace("]", "");
        Integer eid = 0;
        if (directReportTo.indexOf(",") > 0 || !StringUtils.isNumeric(directReportTo)) {
            eid = Integer.parseInt(directReportTo.split(",")[0]);
        } else {
            eid = Integer.parseInt(directReportTo);
        }
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(Long.parseLong(shanglvConfig.getCidConfig()), eid);
        if (woquEmpDTO == null || woquEmpDTO.getBid() == null) {
            return null;
        }
        //根据手机号获取
        Response<UserDetailResp> response = iICrmOrganizationService.userGetByMobile(woquEmpDTO.getContactEmpInfo().getMobileNumber());
        if (response.isSuccess() && response.getData() != null) {
            return response.getData().getOpenUserId();
        }
        return null;
    }
}
