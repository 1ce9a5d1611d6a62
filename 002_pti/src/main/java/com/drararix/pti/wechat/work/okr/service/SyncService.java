/*
 * Mirrors the HR system's department tree and active staff into the OKR service, then removes
 * terminated staff from it. sync() loads HR departments, HR employees and OKR departments, and
 * then syncs departments. Department sync walks the HR tree from parents down, matching or
 * creating OKR departments through a cid/did link table. It fills depId, adminId and depGrade on
 * each HrecDeptBO. Employee sync needs that filled map, because it derives each employee's
 * dep1Code to dep5Code and reportEmail from it, so departments must be synced first.
 */
package com.drararix.pti.wechat.work.okr.service;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.util.GsonUtil;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.OkrLinkDepDO;
import com.drararix.pti.wechat.work.okr.OKRApiService;
import com.drararix.pti.wechat.work.okr.OKRConfig;
import com.drararix.pti.wechat.work.okr.bo.HrecDeptBO;
import com.drararix.pti.wechat.work.okr.bo.HrecEmpBO;
import com.drararix.pti.wechat.work.okr.bo.OKRDepartmentInfo;
import com.drararix.pti.wechat.work.okr.bo.OKRResultBO;
import com.drararix.pti.wechat.work.remote.IWoquDepartRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquOrgUnitApprovalDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquOrgUnitDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncService.class);

    @Autowired
    private OKRConfig okrConfig;

    @Autowired
    private IWoquDepartRemote woquDepartRemote;

    @Autowired
    private OKRApiService okrApiService;

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private OkrLinkDepService okrLinkDepService;

    /**
     * did of the HR root department; the flattened tree starts from its children, and
     * syncDepartment seeds its lookup map with a synthetic root under this did.
     */
    private static final Integer HREC_ROOT_DID = 1;

    /**
     * depId given to the synthetic root, so every grade-1 department is created or matched with
     * adminId 0.
     */
    private static final Integer OKR_ROOT_DID = 0;

    /**
     * Company code sent on every created department and every employee record.
     */
    private static final String COMP_CODE = "WQKJ";

    /**
     * depProperty value used only when a new OKR department is created; updates keep the OKR
     * record's own value.
     */
    private static final Integer DEP_PROPERTY = 0;

    /**
     * Supervisor email of the synthetic root; it becomes the reportEmail of anyone who supervises
     * a grade-1 department.
     */
    private static final String ROOT_SUPERVISOR_EMAIL = "root.supervisor@company.example";


    /**
     * Runs the full sync in a fixed order. A failure while loading or syncing departments
     * propagates to the caller, while any exception from employee sync is only logged.
     */
    public void sync() {

        log.error("START SYNC OKR");
        //计时
        long t1 = System.currentTimeMillis();
        // The same configured cid is used for departments and employees; syncEmployee reads it
        // from config again for terminated staff.
        Long woquCid = okrConfig.getWoquCid();

        //处理喔趣现有部门
        Map<Integer, List<HrecDeptBO>> hrecDeptMap = getHrecDeptMap(woquCid);

        //处理喔趣现有人员
        List<HrecEmpBO> hrecEmpList = getHrecEmpList(woquCid);

        //处理OKR现有部门
        List<OKRDepartmentInfo> okrDeptList = getOkrDeptList(woquCid);

        //同步部门
        Map<Integer, HrecDeptBO> did2HrecDeptBOMap = syncDepartment(hrecDeptMap, okrDeptList);

        // Durations are logged in whole seconds by integer division, so 2500 ms is logged as 2.
        long t2 = System.currentTimeMillis();
        log.error("SYNC OKRDEPARTMENT COMPLETE, USE TIME: {} SECOND", (t2 - t1) / 1000);

        long t3 = System.currentTimeMillis();
        //同步人员
        try {
            // Must run after syncDepartment, because it reads the depId, adminId and depGrade that
            // department sync wrote into the map.
            syncEmployee(hrecEmpList, did2HrecDeptBOMap);
        } catch (Exception e) {
            log.error("同步人员发生错误：{}", ExceptionUtils.getFullStackTrace(e));
        }
        long t4 = System.currentTimeMillis();
        log.error("SYNC OKREMPLOYEE COMPLETE, USE TIME: {} SECOND", (t4 - t3) / 1000);
    }

    /**
     * 获取处理好的hrecDeptMap，key为parentDid, value为HrecDeptBO集合：这样方便后期的部门同步
     *
     * @param cid
     * @return
     */
    private Map<Integer, List<HrecDeptBO>> getHrecDeptMap(Long cid) {
        // Flattens the tree reachable from did 1 and regroups it by parentDid, so departments not
        // under the root are dropped.
        List<HrecDeptBO> hrecDeptList = getHrecDeptList(cid);
        // processDepList adds a parent's children before recursing into each, so a department
        // always appears before any of its own children.
        hrecDeptList = processDepList(Lists.group(hrecDeptList, HrecDeptBO::getParentDid), HREC_ROOT_DID, null);
        //每个父部门下对应的子部门
        Map<Integer, List<HrecDeptBO>> mapList = new LinkedHashMap<>();
        // The LinkedHashMap keeps first-seen order: the group for parent X is created only after X
        // itself was listed, so syncDepartment meets X before X's children.
        for (HrecDeptBO hrecDeptBO : hrecDeptList) {
            Integer pid = hrecDeptBO.getParentDid();
            List<HrecDeptBO> list = mapList.get(pid);
            if (list == null) {
                list = new ArrayList<HrecDeptBO>();
                mapList.put(pid, list);
            }
            list.add(hrecDeptBO);
        }
        return mapList;
    }

    /**
     * 从人事云中获取 cid的部门树
     *
     * @param cid
     * @return
     */
    public List<HrecDeptBO> getHrecDeptList(Long cid) {
        //根据cid返回喔趣中的所有部门
        List<WoquDeptDTO> woquDeptDTOList = woquDepartRemote.listDeptsDetailForAll(cid);

        // A null or empty result gives an empty list, and the department map is then empty too.
        if (CollectionUtils.isEmpty(woquDeptDTOList)) {
            return Collections.emptyList();
        }

        List<HrecDeptBO> hrecDeptBOList = new ArrayList<>();
        for (WoquDeptDTO woquDeptDTO : woquDeptDTOList) {
            HrecDeptBO hrecDeptBO = new HrecDeptBO();
            log.error("喔趣返回的部门信息：{}", woquDeptDTO);
            WoquOrgUnitDTO orgUnit = woquDeptDTO.getOrgUnit();

            // A DTO without orgUnit still yields a BO, with null did, parentDid and name.
            if (orgUnit != null) {
                hrecDeptBO.setCid(cid);
                hrecDeptBO.setDid(orgUnit.getDid());
                hrecDeptBO.setParentDid(orgUnit.getParentDid());
                hrecDeptBO.setName(orgUnit.getName());
                //注意，这里，我们的unitCode是okr的depId
                hrecDeptBO.setUnitCode(orgUnit.getUnitCode());
            }

            //取上级领导的邮箱，name
            WoquOrgUnitApprovalDTO orgUnitApproval = woquDeptDTO.getOrgUnitApproval();
            if (orgUnitApproval != null) {
                String lineSupervisors = orgUnitApproval.getLineSupervisors();
                if (lineSupervisors != null) {
                    // lineSupervisors is parsed as a JSON list of employee eids, and only the
                    // first is used; for example, [1001, 1002] looks up employee 1001.
                    List<Integer> lineSupervisorEids = GsonUtil.fromJson4List(lineSupervisors, Integer.class);
                    // An empty eid list skips the lookup, and the supervisor name and email then
                    // stay null.
                    WoquEmpBO supervisor = CollectionUtils.isEmpty(lineSupervisorEids) ? null : iWoquEmployeeService.findOne(cid, lineSupervisorEids.get(0));
                    log.error("上级领导信息为：{}", supervisor);
                    if (supervisor != null) {
                        hrecDeptBO.setSupervisorName(supervisor.getFullName());
                        hrecDeptBO.setSupervisorEmail(supervisor.getCompanyEmailAddress());
                    }
                }
            }
            hrecDeptBOList.add(hrecDeptBO);
        }
        return hrecDeptBOList;
    }

    /**
     * 获取已经离职的员工列表
     *
     * @return
     */
    public List<HrecEmpBO> getTerminatedEmpList(Long cid) {
        //这里拿到cid下所有的员工
        List<WoquEmpDTO> hrecEmpDTOList = iWoquEmployeeService.getEmpByEids(cid, null);

        if (CollectionUtils.isEmpty(hrecEmpDTOList)) {
            return Collections.emptyList();
        }

        List<HrecEmpBO> hrecEmpBOList = new ArrayList<>();

        for (WoquEmpDTO woquEmpDTO : hrecEmpDTOList) {
            if (woquEmpDTO.getHireInfo() == null) {
                log.error("雇佣信息不存在：{}", woquEmpDTO);
                continue;
            }

            // Only the exact status string Terminated matches; these records carry no email,
            // because they are only used for deletion by employee code.
            if (StringUtils.equals(woquEmpDTO.getHireInfo().getHiringStatus(), "Terminated")) {
                HrecEmpBO hrecEmpBO = new HrecEmpBO();
                hrecEmpBO.setEid(woquEmpDTO.getEid());
                hrecEmpBO.setFullName(woquEmpDTO.getPersonalInfo().getFullName());
                hrecEmpBO.setEmployeeCode(woquEmpDTO.getHireInfo().getEmployeeCode());
                hrecEmpBO.setCompCode(COMP_CODE);
                hrecEmpBO.setDid(woquEmpDTO.getHireInfo().getDid());
                hrecEmpBO.setJobGrade(woquEmpDTO.getHireInfo().getJobGrade());
                hrecEmpBO.setJoinDate(woquEmpDTO.getHireInfo().getDateOfJoin());
                hrecEmpBOList.add(hrecEmpBO);
            }
        }
        return hrecEmpBOList;
    }

    /**
     * 通过cid 获取在职员工信息
     *
     * @return List<HrecEmpBO>
     */
    public List<HrecEmpBO> getHrecEmpList(Long cid) {
        List<WoquEmpDTO> hrecEmpDTOList = iWoquEmployeeService.getEmpByEids(cid, null);
        if (CollectionUtils.isEmpty(hrecEmpDTOList)) {
            return Collections.emptyList();
        }

        List<HrecEmpBO> hrecEmpBOList = new ArrayList<>();

        for (WoquEmpDTO woquEmpDTO : hrecEmpDTOList) {

            if (woquEmpDTO.getHireInfo() == null) {
                log.error("雇佣信息不存在：{}", woquEmpDTO);
                continue;
            }

            // Terminated employees are skipped here, and syncEmployee later deletes them by
            // employee code.
            if (StringUtils.equals(woquEmpDTO.getHireInfo().getHiringStatus(), "Terminated")) {
                continue;
            }

            String companyEmailAddress = woquEmpDTO.getHireInfo().getCompanyEmailAddress();

            // Employees without a company email are never sent to OKR, so they also get no dep
            // codes or report line.
            if (StringUtils.isBlank(companyEmailAddress)) {
                log.error("邮箱没有不同步; eid:{},name:{}", woquEmpDTO.getEid(), woquEmpDTO.getPersonalInfo().getFullName());
                continue;
            }

            HrecEmpBO hrecEmpBO = new HrecEmpBO();
            hrecEmpBO.setEid(woquEmpDTO.getEid());
            hrecEmpBO.setFullName(woquEmpDTO.getPersonalInfo().getFullName());
            //去掉首尾的双引号
            if (companyEmailAddress.length() > 1 && companyEmailAddress.startsWith("\"") && companyEmailAddress.endsWith("\"")) {
                companyEmailAddress = companyEmailAddress.substring(1, companyEmailAddress.length() - 1);
            }
            hrecEmpBO.setCompanyEmailAddress(companyEmailAddress);
            hrecEmpBO.setEmployeeCode(woquEmpDTO.getHireInfo().getEmployeeCode());
            if (woquEmpDTO.getContactEmpInfo() != null) {
                hrecEmpBO.setMnc(woquEmpDTO.getContactEmpInfo().getMnc());
                hrecEmpBO.setMobileNumber(woquEmpDTO.getContactEmpInfo().getMobileNumber());
            }
            hrecEmpBO.setCompCode(COMP_CODE);
            hrecEmpBO.setDid(woquEmpDTO.getHireInfo().getDid());
            // The job title comes from the first position returned for positionBid; if the bid is
            // blank or nothing is found, it ends up as an empty string below.
            String positionBid = woquEmpDTO.getHireInfo().getPositionBid();
            if (StringUtils.isNotBlank(positionBid)) {
                List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, positionBid);
                if (CollectionUtils.isNotEmpty(positionDtos)) {
                    hrecEmpBO.setJobTitle(positionDtos.get(0).getPositionDescription());
                }
            }

            // Every employee built here gets the same fixed status and type strings, for active
            // and full-time.
            hrecEmpBO.setEmpStatus("在职");
            hrecEmpBO.setEmpType("全职");
            hrecEmpBO.setJobGrade(woquEmpDTO.getHireInfo().getJobGrade());
            hrecEmpBO.setJoinDate(woquEmpDTO.getHireInfo().getDateOfJoin());

            //OKR传递字段中不能有空值
            if (hrecEmpBO.getJobTitle() == null) {
                hrecEmpBO.setJobTitle("");
            }

            if (hrecEmpBO.getJobGrade() == null) {
                hrecEmpBO.setJobGrade("");
            }

            if (hrecEmpBO.getJoinDate() == null) {
                hrecEmpBO.setJoinDate("");
            }

            hrecEmpBOList.add(hrecEmpBO);
        }
        return hrecEmpBOList;
    }


    /**
     * 从OKR中获取部门
     *
     * @param cid
     * @return
     */
    public List<OKRDepartmentInfo> getOkrDeptList(Long cid) {
        // The cid argument is not used; the OKR service returns its whole department list.
        return okrApiService.getDepartment();
    }

    /**
     * 同步部门:
     *
     * @param pid2ChildHrecDeptBO   key: parentId, values:List<ChildDeptBO>:含子部门集合
     * @param okrDepartmentInfoList List<DO>
     * @return Map<Integer, HrecDeptBO>
     */
    public Map<Integer, HrecDeptBO> syncDepartment(Map<Integer, List<HrecDeptBO>> pid2ChildHrecDeptBO, List<OKRDepartmentInfo> okrDepartmentInfoList) {

        /*
          pid2ChildOkrDeptsMap:Key :父depId；value: 该父部门下的所有子部门
         */
        Map<Integer, List<OKRDepartmentInfo>> pid2ChildOkrDeptsMap = Lists.group(okrDepartmentInfoList, OKRDepartmentInfo::getAdminId);

        /*
          depIdList:OKR中所有 存在的 depId集合，用来获得当前OKR中存在的最大的depId
          计算okr depId所用
         */
        List<Integer> depIdList = Lists.toList(okrDepartmentInfoList, OKRDepartmentInfo::getDepId);

        /*
          okr depId用的是非累积递增，每次加5，所以累加
          maxDepId: 当前OKR最大depId
         */
        Integer maxDepId = Collections.max(depIdList);
        // An empty OKR department list makes Collections.max throw NoSuchElementException, which
        // aborts sync() before any employee is sent.
        log.error("当前最大depId是：{}", maxDepId);

        // Maps HR did to the BO that now carries its OKR depId, adminId and depGrade; the caller
        // passes this result to syncEmployee.
        Map<Integer, HrecDeptBO> did2HrecDept = new HashMap<>();

        // The synthetic root is never sent to OKR; it only gives grade-1 departments their parent
        // depId 0, grade 0 and the root supervisor email.
        HrecDeptBO rootHrecDept = new HrecDeptBO();
        rootHrecDept.setDid(HREC_ROOT_DID);
        rootHrecDept.setDepId(OKR_ROOT_DID);
        rootHrecDept.setDepGrade(0);
        //根部门领导的邮箱
        rootHrecDept.setSupervisorEmail(ROOT_SUPERVISOR_EMAIL);
        did2HrecDept.put(HREC_ROOT_DID, rootHrecDept);

        /*
          遍历hrec所有父部门
         */
        for (Map.Entry<Integer, List<HrecDeptBO>> entry : pid2ChildHrecDeptBO.entrySet()) {
            /*
              所有子部门
             */
            List<HrecDeptBO> hrecDeptList = entry.getValue();
            // Each department gets adminId set to its parent's OKR depId and a grade one above the
            // parent's; for example, a root child gets adminId 0 and grade 1.
            for (HrecDeptBO hrecDeptBO : hrecDeptList) {
                //跳过自己是1的部门
                if (hrecDeptBO.getDid().intValue() == HREC_ROOT_DID.intValue()) {
                    continue;
                }
                //hrec中该部门的父部门
                Integer hrecPid = hrecDeptBO.getParentDid();
                // The parent is already in the map, because of the ordering built in
                // getHrecDeptMap.
                HrecDeptBO hrecParentDeptBO = did2HrecDept.get(hrecPid);

                //这里的adminId是okr中部门的id, 所以应该设置为上级部门的okr中的depId
                hrecDeptBO.setAdminId(hrecParentDeptBO.getDepId());
                hrecDeptBO.setDepGrade(hrecParentDeptBO.getDepGrade() + 1);

                //同步单个部门，返回新的最大depId
                maxDepId = syncSingleDepartment(hrecDeptBO, pid2ChildOkrDeptsMap.get(hrecParentDeptBO.getDepId()), maxDepId);
                // maxDepId is carried from call to call, so a run that creates two departments
                // with a starting maximum of 120 assigns 125 and then 130.
                did2HrecDept.put(hrecDeptBO.getDid(), hrecDeptBO);

            }
        }
        return did2HrecDept;
    }

    /**
     * 同步员工:
     *
     * @param hrecEmpBOList 员工
     */
    public void syncEmployee(List<HrecEmpBO> hrecEmpBOList, Map<Integer, HrecDeptBO> did2HrecDeptBOMap) {
        // Fills the dep codes and reportEmail on the same BOs before they are sent, so the sent
        // values depend on department sync having run.
        processHrecEmp(hrecEmpBOList, did2HrecDeptBOMap);
        for (HrecEmpBO hrecEmpBO : hrecEmpBOList) {
            log.error("开始处理人员：eid:{}, name:{}, email:{}, hjBadge:{}, hjId:{}, compCode:{}, dep1Code:{}, dep2Code:{}, dep3Code:{}, dep4Code:{}, dep5Code:{}, jobTitle:{}, reportEmail:{}, empStatus:{}, empType:{}, empGrade:{}, joinDate:{}",
                    0,
                    hrecEmpBO.getFullName(),
                    hrecEmpBO.getCompanyEmailAddress(),
                    hrecEmpBO.getEmployeeCode(),
                    hrecEmpBO.getMobileNumber(),
                    hrecEmpBO.getCompCode(),
                    hrecEmpBO.getDep1Code(),
                    hrecEmpBO.getDep2Code(),
                    hrecEmpBO.getDep3Code(),
                    hrecEmpBO.getDep4Code(),
                    hrecEmpBO.getDep5Code(),
                    hrecEmpBO.getJobTitle(),
                    hrecEmpBO.getReportEmail(),
                    hrecEmpBO.getEmpStatus(),
                    hrecEmpBO.getEmpType(),
                    hrecEmpBO.getJobGrade(),
                    hrecEmpBO.getJoinDate()
            );
            // Upserts each active employee. The first argument is the constant 0, the slot the log
            // above labels eid.
            OKRResultBO okrResultBO = okrApiService.addOrModifyUser(
                    0,
                    hrecEmpBO.getFullName(),
                    hrecEmpBO.getCompanyEmailAddress(),
                    hrecEmpBO.getEmployeeCode(),
                    hrecEmpBO.getMobileNumber(),
                    hrecEmpBO.getCompCode(),
                    hrecEmpBO.getDep1Code(),
                    hrecEmpBO.getDep2Code(),
                    hrecEmpBO.getDep3Code(),
                    hrecEmpBO.getDep4Code(),
                    hrecEmpBO.getDep5Code(),
                    hrecEmpBO.getJobTitle(),
                    hrecEmpBO.getReportEmail(),
                    hrecEmpBO.getEmpStatus(),
                    hrecEmpBO.getEmpType(),
                    hrecEmpBO.getJobGrade(),
                    hrecEmpBO.getJoinDate()
            );
            log.error("处理人员返回值为:{}", okrResultBO);
        }

        //查询已经离职的员工
        List<HrecEmpBO> terminatedEmpList = getTerminatedEmpList(okrConfig.getWoquCid());
        //用来判断在职人员中是否含有已离职的，如果有就不删除
        Map<String, HrecEmpBO> employeeCode2ActiveEmp = Lists.toMap(hrecEmpBOList, HrecEmpBO::getEmployeeCode);
        // Terminated staff come from a fresh fetch of all employees. A terminated record whose
        // employee code also belongs to an active employee is kept, so a rehire under the same
        // code is not deleted.
        for (HrecEmpBO hrecEmpBO : terminatedEmpList) {
            //在职人员中有相同工号的不删除
            if (employeeCode2ActiveEmp.get(hrecEmpBO.getEmployeeCode()) != null) {
                continue;
            }
            // Records with a blank employee code are never deleted, because deletion is keyed on
            // that code.
            if (StringUtils.isNotBlank(hrecEmpBO.getEmployeeCode())) {
                log.error("delete Terminated employee: {}", hrecEmpBO);
                //如果没有，就删除；删除时，用的是HJId,所以使用EmployeeCode
                OKRResultBO okrResultBO = okrApiService.delUser(hrecEmpBO.getEmployeeCode());
                log.error("删除离职人员返回值：{}", okrResultBO);
            }
        }
    }

    /**
     * Fills reportEmail and dep1Code to dep5Code from the synced tree. Employees whose did is not
     * a key in the map are left unfilled, and grade 2 and higher also need their ancestors there.
     */
    public void processHrecEmp(List<HrecEmpBO> hrecEmpBOList, Map<Integer, HrecDeptBO> did2HrecDeptBOMap) {
        // A null or empty list does nothing.
        if (CollectionUtils.isNotEmpty(hrecEmpBOList)) {
            for (HrecEmpBO hrecEmpBO : hrecEmpBOList) {
                log.error("hreEmpBO: {}", hrecEmpBO);
                Integer did = hrecEmpBO.getDid();
                HrecDeptBO hrecDeptBO = did2HrecDeptBOMap.get(did);
                log.error("hrecDeptBO:{}", hrecDeptBO);
                if (hrecDeptBO == null) {
                    continue;
                }

                // A department's own supervisor reports to the parent department's supervisor;
                // everyone else reports to their department's supervisor. For example, the
                // supervisor of a grade-1 department gets the root supervisor email.
                if (StringUtils.equals(hrecDeptBO.getSupervisorEmail(), hrecEmpBO.getCompanyEmailAddress())) {
                    //设置上级部门的领导
                    HrecDeptBO parentDept = did2HrecDeptBOMap.get(hrecDeptBO.getParentDid());
                    hrecEmpBO.setReportEmail(parentDept.getSupervisorEmail());
                } else {
                    //设置当前部门的领导
                    hrecEmpBO.setReportEmail(hrecDeptBO.getSupervisorEmail());
                }
                // depGrade is set for every department in the map by syncDepartment. Grade 0 (the
                // root) and grades above 5 match no case, so no dep code is filled.
                Integer depGrade = hrecDeptBO.getDepGrade();
                //根据部门层级设置各级部门编码
                switch (depGrade) {
                    case 1:
                        hrecEmpBO.setDep1Code(hrecDeptBO.getDepId().toString());
                        break;
                    // For grade 2 and up, the department's adminId is its parent's depId, which
                    // gives the next code up without a lookup.
                    case 2:
                        hrecEmpBO.setDep2Code(hrecDeptBO.getDepId().toString());
                        //如果不是一级部门，它的 管理Id就是它上一级的depId,即它上一级部门的okrId
                        hrecEmpBO.setDep1Code(hrecDeptBO.getAdminId().toString());
                        break;
                    // For example, a department with depId 130 and adminId 125, whose parent has
                    // adminId 110, gives dep3Code 130, dep2Code 125 and dep1Code 110.
                    case 3:
                        hrecEmpBO.setDep3Code(hrecDeptBO.getDepId().toString());
                        hrecEmpBO.setDep2Code(hrecDeptBO.getAdminId().toString());
                        HrecDeptBO parentDept = did2HrecDeptBOMap.get(hrecDeptBO.getParentDid());
                        hrecEmpBO.setDep1Code(parentDept.getAdminId().toString());
                        break;
                    // Walks two parents up through parentDid lookups; each ancestor must be in the
                    // map.
                    case 4:
                        hrecEmpBO.setDep4Code(hrecDeptBO.getDepId().toString());
                        hrecEmpBO.setDep3Code(hrecDeptBO.getAdminId().toString());
                        HrecDeptBO dep3Dept = did2HrecDeptBOMap.get(hrecDeptBO.getParentDid());
                        HrecDeptBO dep2Dept = did2HrecDeptBOMap.get(dep3Dept.getParentDid());
                        hrecEmpBO.setDep2Code(dep2Dept.getDepId().toString());
                        hrecEmpBO.setDep1Code(dep2Dept.getAdminId().toString());
                        break;
                    // Walks three parents up; dep1Code is the adminId of the grade-2 ancestor.
                    case 5:
                        hrecEmpBO.setDep5Code(hrecDeptBO.getDepId().toString());
                        hrecEmpBO.setDep4Code(hrecDeptBO.getAdminId().toString());
                        HrecDeptBO dep4 = did2HrecDeptBOMap.get(hrecDeptBO.getParentDid());
                        HrecDeptBO dep3 = did2HrecDeptBOMap.get(dep4.getParentDid());
                        HrecDeptBO dep2 = did2HrecDeptBOMap.get(dep3.getParentDid());
                        hrecEmpBO.setDep3Code(dep3.getDepId().toString());
                        hrecEmpBO.setDep2Code(dep2.getDepId().toString());
                        hrecEmpBO.setDep1Code(dep2.getAdminId().toString());
                }
            }
        }
    }

    /**
     * 在HREC中建立映射是否存在, 不存在就新建映射
     * okr depId每次在当前最大depId上加5
     *
     * @param hrecDeptBO 部门
     * @return 新的最大depId
     */
    public Integer syncSingleDepartment(HrecDeptBO hrecDeptBO, List<OKRDepartmentInfo> sameLevelOkrDepartmentList, Integer maxDepId) {

        log.error("开始同步hrec的部门: {};", hrecDeptBO.toString());
        log.error("okr中同一层级的部门有：{}", StringUtils.join(sameLevelOkrDepartmentList, "&&"));
        log.error("maxDepId: {}", maxDepId);
        // Treats a parent with no OKR children as an empty sibling list, so every lookup below
        // misses.
        if (sameLevelOkrDepartmentList == null) {
            sameLevelOkrDepartmentList = new ArrayList<>();
        }

        //根据Title在同层级部门集合中查找存在的部门
        Map<String, OKRDepartmentInfo> title2OkrDepartmentMap = Lists.toMap(sameLevelOkrDepartmentList, OKRDepartmentInfo::getTitle);
        //根据depId在同层级部门集合中查找okr中存在的部门
        Map<Integer, OKRDepartmentInfo> depId2OkrDepartmentMap = Lists.toMap(sameLevelOkrDepartmentList, OKRDepartmentInfo::getDepId);

        // The link table row for this cid and did decides the path. Without one, the department is
        // matched by name or unit code, or else created. With one, the linked depId must still
        // exist among the siblings.
        OkrLinkDepDO linkDeptDO = okrLinkDepService.findByCidAndDid(hrecDeptBO.getCid(), hrecDeptBO.getDid());
        //从中间表中找，如果中间表没有该部门对应的记录,而且部门名相同，那么就直接关联，如果没有，就新建，如果有，就贴上
        if (linkDeptDO == null) {
            //优先使用部门名进行关联和匹配
            OKRDepartmentInfo exitDep = title2OkrDepartmentMap.get(hrecDeptBO.getName());
            //如果名称匹配不上，就看部门id有没有， 所有的DEP_ID都可以在OKR中唯一确定一条部门
            if (exitDep == null && NumberUtils.isDigits(hrecDeptBO.getUnitCode())) {
                // NumberUtils.isDigits accepts only a non-empty run of digits, so a unit code such
                // as 135 is tried and one such as A1 or an empty code is not. Only siblings under
                // the current parent are searched.
                exitDep = depId2OkrDepartmentMap.get(Integer.valueOf(hrecDeptBO.getUnitCode()));
            }
            // Nothing matched, so a new OKR department is created at the current maximum plus 5
            // under the parent's depId.
            if (exitDep == null) {
                maxDepId = maxDepId + 5;
                log.error("开始创建部门：depId：{}, title：{}, compCode：{}, depGrade{}, depProperty: {}, adminId: {}, director：{}, email：{}", maxDepId, hrecDeptBO.getName(),
                        COMP_CODE,
                        hrecDeptBO.getDepGrade(),
                        DEP_PROPERTY,
                        hrecDeptBO.getAdminId(),
                        hrecDeptBO.getSupervisorName(),
                        hrecDeptBO.getSupervisorEmail());
                //设置hrec部门的depId
                hrecDeptBO.setDepId(maxDepId);
                okrApiService.addOrUpdateDepartment(maxDepId, hrecDeptBO.getName(), COMP_CODE, hrecDeptBO.getDepGrade(), DEP_PROPERTY, hrecDeptBO.getAdminId(), hrecDeptBO
                        .getSupervisorName(), hrecDeptBO.getSupervisorEmail());
            } else {
                // The matched OKR department's depId is adopted. It is only updated when director
                // or email differs, and then it keeps its own title, company code, grade, property
                // and adminId.
                hrecDeptBO.setDepId(exitDep.getDepId());
                if (!StringUtils.equals(exitDep.getDirector(), hrecDeptBO.getSupervisorName()) || !StringUtils.equals(exitDep.getEmail(), hrecDeptBO.getSupervisorEmail())) {
                    log.error("开始更新部门：depId：{}, title：{}, compCode：{}, depGrade{}, depProperty: {}, adminId: {}, director：{}, email：{}",
                            exitDep.getDepId(),
                            exitDep.getTitle(),
                            exitDep.getCompCode(),
                            exitDep.getDepGrade(),
                            exitDep.getDepProperty(),
                            exitDep.getAdminId(),
                            hrecDeptBO.getSupervisorName(),
                            hrecDeptBO.getSupervisorEmail());

                    okrApiService.addOrUpdateDepartment(exitDep.getDepId(),
                            exitDep.getTitle(),
                            exitDep.getCompCode(),
                            exitDep.getDepGrade(),
                            exitDep.getDepProperty(),
                            exitDep.getAdminId(),
                            hrecDeptBO.getSupervisorName(),
                            hrecDeptBO.getSupervisorEmail());
                }
            }
            // The link is saved for both the matched and the newly created case, so the next run
            // takes the linked path for this department.
            okrLinkDepService.save(hrecDeptBO.getCid(), hrecDeptBO.getDid(), hrecDeptBO.getDepId(), hrecDeptBO.getName());
        }
        //如果中间表中有记录
        else {
            //使用中间表的中的okrDepId 在OKR部门中查找对应的部门
            Integer depId = linkDeptDO.getDepId();
            /*
              如果okr中没有符合条件的部门，说明okr中的部门被删除了。
              此时中间表应该删除该条映射，然后重新创建并关联
              还要更新HrecDeptBO的depId
             */
            //TODO 如果部门名称相同但是depId对应的okr部门并不存在是否合适
            OKRDepartmentInfo rightDep = depId2OkrDepartmentMap.get(depId);
            // Only siblings under the current parent are searched, so a linked OKR department that
            // now sits under another parent also counts as missing here.
            if (rightDep == null) {
                // The old link is removed and a new department is created, but no new link row is
                // written in this branch, so the next run goes through name or unit-code matching
                // again.
                okrLinkDepService.deleteByCidAndDid(hrecDeptBO.getCid(), hrecDeptBO.getDid());
                maxDepId = maxDepId + 5;
                log.error("有中间关系，开始创建部门：depId：{}, title：{}, compCode：{}, depGrade{}, depProperty: {}, adminId: {}, director：{}, email：{}", maxDepId, hrecDeptBO.getName
                                (),
                        COMP_CODE,
                        hrecDeptBO.getDepGrade(),
                        DEP_PROPERTY,
                        hrecDeptBO.getAdminId(),
                        hrecDeptBO.getSupervisorName(),
                        hrecDeptBO.getSupervisorEmail());
                okrApiService.addOrUpdateDepartment(maxDepId, hrecDeptBO.getName(), COMP_CODE, hrecDeptBO.getDepGrade(),
                        DEP_PROPERTY, hrecDeptBO.getAdminId(), hrecDeptBO.getSupervisorName(),
                        hrecDeptBO.getSupervisorEmail());
                hrecDeptBO.setDepId(maxDepId);
            }
            //hrec在OKR体系中有对应的部门,不用修改hrecDeptBO的depId
            else {
                //同步OKR中部门的名称、领导、邮箱
                if (!StringUtils.equals(rightDep.getDirector(), hrecDeptBO.getSupervisorName()) || !StringUtils.equals(rightDep.getEmail(), hrecDeptBO.getSupervisorEmail()) ||
                        !StringUtils.equals(rightDep.getTitle(), hrecDeptBO.getName())) {

                    // An update is sent when the director, email or title differs; the HR name
                    // replaces the OKR title, while the other fields keep their OKR values.
                    log.error("有中间关系，开始更新部门：depId：{}, title：{}, compCode：{}, depGrade{}, depProperty: {}, adminId: {}, director：{}, email：{}",
                            rightDep.getDepId(),
                            rightDep.getTitle(),
                            rightDep.getCompCode(),
                            rightDep.getDepGrade(),
                            rightDep.getDepProperty(),
                            rightDep.getAdminId(),
                            hrecDeptBO.getSupervisorName(),
                            hrecDeptBO.getSupervisorEmail());

                    okrApiService.addOrUpdateDepartment(rightDep.getDepId(),
                            hrecDeptBO.getName(),
                            rightDep.getCompCode(),
                            rightDep.getDepGrade(),
                            rightDep.getDepProperty(),
                            rightDep.getAdminId(),
                            hrecDeptBO.getSupervisorName(),
                            hrecDeptBO.getSupervisorEmail());
                }
                // The linked depId is kept, and no new depId is consumed, so maxDepId is returned
                // unchanged on this path.
                hrecDeptBO.setDepId(depId);
            }
        }
        return maxDepId;
    }

    /**
     * Depth-first collection into one shared list: all children of a parent are appended before
     * recursing, so a department is always listed before its descendants.
     */
    private List<HrecDeptBO> processDepList(Map<Integer, List<HrecDeptBO>> map, Integer parentDepId, List<HrecDeptBO> depList) {
        List<HrecDeptBO> hrecDeptBOList = map.get(parentDepId);
        if (depList == null) {
            depList = new ArrayList<>();
        }
        //说明有子部门递归, 否则父部门没有就直接返回
        if (hrecDeptBOList != null) {
            // A parent with no children in the map ends the recursion for that branch.
            depList.addAll(hrecDeptBOList);
            for (HrecDeptBO hrecDeptBO : hrecDeptBOList) {
                Integer depId = hrecDeptBO.getDid();
                processDepList(map, depId, depList);
            }
        }
        return depList;
    }
}
