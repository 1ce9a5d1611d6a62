/*
 * Pulls employee records from an external payroll service over HTTP and, for each enabled company
 * setting, creates or updates matching employees, departments and positions in the HR system.
 * syncData drives the whole run: it logs in, fetches and de-duplicates records, then for each
 * record builds an employee DTO, creates any missing department levels (one to three) and the
 * position, and either updates an employee already linked through the third-party reference table
 * or adds a new one and links it. The department tree, the position-code map and the leader cache
 * are loaded once per company and changed in place as records create entries, so later records in
 * the same run see them. Records whose report lines cannot be resolved are run again in up to four
 * further passes, and one success and failure tally for the whole run is returned as a message.
 */
package com.drararix.pti.waifu.biz.facade.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.core.util.BidUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrCompanyLegalEntityApi;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HiringTypeEnum;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.company.HrCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.company.legal.HrCompanyLegalQueryRequest;
import com.drararix.pti.waifu.biz.cons.enums.StaticMap;
import com.drararix.pti.waifu.biz.core.dept.IWoquDeptService;
import com.drararix.pti.waifu.biz.core.dept.dto.WoquDeptDTO;
import com.drararix.pti.waifu.biz.core.dept.dto.WoquOrgUnitDTO;
import com.drararix.pti.waifu.biz.core.emp.IWoquEmployeeService;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquEmpDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquHireInfoDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquPersonalInfoDTO;
import com.drararix.pti.waifu.biz.core.position.IWoquPositionService;
import com.drararix.pti.waifu.biz.core.waifu.ICorpSyncSettingService;
import com.drararix.pti.waifu.biz.core.waifu.IThirdEmployRefService;
import com.drararix.pti.waifu.biz.core.waifu.dto.WaifuEmployeeDTO;
import com.drararix.pti.waifu.biz.facade.SyncEmployFacade;
import com.drararix.pti.waifu.dal.model.CorpSyncSettingDO;
import com.drararix.pti.waifu.dal.model.ThirdEmployRefDO;
import com.drararix.pti.waifu.domain.dto.UpdateEmpCodeRequest;
import com.drararix.pti.waifu.mapstruct.WoquMapping;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class SyncEmployFacadeImpl implements SyncEmployFacade {

    private static final Logger log = LoggerFactory.getLogger(SyncEmployFacadeImpl.class);

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private IThirdEmployRefService thirdEmployRefService;
    @Autowired
    private IWoquDeptService woquDeptService;
    @Autowired
    private IWoquPositionService woquPositionService;
    @Autowired
    private IWoquEmployeeService woquEmployeeService;
    @Autowired
    private ICorpSyncSettingService corpSyncSettingService;

    /**
     * Holds the per-company counter for generated mobile numbers and the completion flag set at
     * the end of syncData.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private WoquMapping mapping;

    @Autowired
    private HrCommonEmployeeApi employeeApi;
    /**
     * Queried by getLegalBid for the legal entity bid stamped on every department this class
     * creates.
     */
    @Autowired
    private HrCompanyLegalEntityApi companyLegalEntityApi;


    /**
     * Endpoint that login posts the account map to; that map is parsed from the setting's
     * third-party account JSON.
     */
    @Value("${waifu.comau.login:https://payroll-api.example/apifca/api/OpenApiAuth/LoginWithSignal}")
    private String loginUrl;
    /**
     * Fetched with a plain GET after login; the body is read as a JSON list of employee records.
     */
    @Value("${waifu.comau.data:https://payroll-api.example/APIfca/api/OpenAPIOutput/GetEmployeeForCustomer}")
    private String dataUrl;

    /**
     * Output pattern for every date string this class writes into employee DTOs.
     */
    private static final String DATE_FORMATE = "yyyy-MM-dd";

    /**
     * Processes every enabled setting whose syncType is 1 and returns one combined tally; paramCid
     * is only a fallback for settings whose own cid is null or 0.
     */
    @Override
    public Response syncData(Long paramCid) {
        // The tallies cover all settings in the run, and a record queued again for its report line
        // adds to sucess once for each pass it completes.
        int sucess = 0;
        int faile = 0;
        // Counts dimission calls that threw; those employees are still counted in sucess because
        // the update or add before the call went through.
        int leaveFaile = 0;
        List<CorpSyncSettingDO> settingList = corpSyncSettingService.list();

        // 只同步开启的 corp
        settingList = settingList.stream().filter(s -> s.getEnable() == 1).collect(Collectors.toList());
        for (CorpSyncSettingDO settingDO : settingList) {
            Long cid = settingDO.getCid();
            if (cid == null || cid == 0) {
                // A setting with no cid and no paramCid ends the whole run at once: later settings
                // are skipped, the tallies so far are dropped and the waifuSync-status flag is not
                // set.
                if (paramCid == null) {
                    return Response.error("无cid，不同步");
                }
                cid = paramCid;
            }
            // Settings of any other syncType are passed over without calling the external service.
            if (settingDO.getSyncType() == 1) {
                // Each node is a map with name, did and an optional child list; the create*Dept
                // methods append to it, so later records find departments created earlier in the
                // run.
                List<Map<String, Object>> treeMap = woquDeptService.getUnitTreeMap(cid);
                // Maps position code to position bid; it is replaced as a whole whenever
                // insertPosition adds a code.
                Map<String, String> positionMap = getPositionMap(cid);
                // Caches external leader pk to local eid across every pass for this company;
                // buildEmploy fills it only when a reference row is found, so a leader linked in
                // one pass is resolved from memory in the next.
                Map<String, Integer> leaderMap = new HashMap<>();
                //登陆第三方
                login(settingDO);
                //将同步失败的记录存入集合待下次和新员工一起同步
                ArrayList<WaifuEmployeeDTO> syncToDo = new ArrayList<>();
                // Counts the passes started; the loop stops before a sixth pass.
                int count = 0;
                // 单位bid
                String legalBid = getLegalBid(cid);
                // The body is read as raw maps by RestTemplate, then serialised again and parsed
                // by fastjson into WaifuEmployeeDTO so the source field names land on the DTO.
                ResponseEntity<List> forEntity = restTemplate.getForEntity(dataUrl, List.class);
                List<WaifuEmployeeDTO> employeeDTOS = JSON.parseArray(JSON.toJSONString(forEntity.getBody()), WaifuEmployeeDTO.class);
                log.info("共获取到{}条数据", employeeDTOS.size());
                // 按工号去重，重复时优先保留status为1的记录
                Map<String, WaifuEmployeeDTO> employeeDTOHashMap = new HashMap<>();
                // For a duplicate emp_no the first record stays unless a later one has status "1",
                // and among several status "1" records the last one wins; for example, statuses 0,
                // 1, 0 for one emp_no keep the middle record. Records with a null emp_no share
                // HashMap's null key.
                for (WaifuEmployeeDTO employeeDTO : employeeDTOS) {
                    if (employeeDTOHashMap.containsKey(employeeDTO.getEmp_no()) && !"1".equals(employeeDTO.getStatus())) {
                        continue;
                    }
                    employeeDTOHashMap.put(employeeDTO.getEmp_no(), employeeDTO);
                }
                // Refills the fetched list in place, so the first pass walks only the
                // de-duplicated records, in HashMap order rather than source order.
                employeeDTOS.clear();
                employeeDTOS.addAll(employeeDTOHashMap.values());
                log.info("去重后共{}条数据", employeeDTOS.size());
                // 汇报线未补全的员工循环重试，最多5轮
                while (true) {
                    if (employeeDTOS != null && count != 0) {
                        // From the second pass on, the pass walks a copy of the records queued
                        // in syncToDo by the previous pass, so clearing and refilling syncToDo
                        // below does not change the list this pass walks.
                        employeeDTOS = new ArrayList<>(syncToDo);
                    }
                    // Reads as (queue empty and a pass has already run) or five passes done. On
                    // the first iteration count is 0, so the full list always gets one pass, and
                    // lastSyncTime is stamped only when the loop ends here.
                    if (CollectionUtils.isEmpty(syncToDo) && count != 0 || count == 5) {
                        settingDO.setLastSyncTime(new Date());
                        try {
                            // A failed save of the sync time is only logged; the run still counts
                            // as finished.
                            corpSyncSettingService.updateById(settingDO);
                        } catch (Exception e) {
                            log.error("更新同步时间失败");
                        }
                        break;
                    }
                    // Cleared only after the copy above, so it collects only the unresolved report
                    // lines of this pass.
                    syncToDo.clear();
                    count++;
                    log.info("第" + count + "次重试,{}条数据", employeeDTOS.size());
                    for (WaifuEmployeeDTO employeeDTO : employeeDTOS) {
                        log.info("示例客户员工详情:{}", JSON.toJSONString(employeeDTO));
                        // pk is the key for the reference table lookup below, so a record without
                        // one cannot be linked and is counted as failed.
                        if (StringUtils.isBlank(employeeDTO.getPk())) {
                            log.error("员工同步失败，该员工缺少pk,Emp_no={}", employeeDTO.getEmp_no());
                            faile++;
                            continue;
                        }
                        if (StringUtils.isBlank(employeeDTO.getEmp_no())) {
                            log.error("员工同步失败，该员工缺少Emp_no,pk={}", employeeDTO.getPk());
                            faile++;
                            continue;
                        }
                        // A non-null row means this external employee is already linked to a local
                        // eid, which buildEmploy carries into the DTO.
                        ThirdEmployRefDO thirdEmployRefDO = thirdEmployRefService.selectByThirdEmpId(employeeDTO.getPk());
                        WoquEmpDTO woquEmpDTO = buildEmploy(employeeDTO, cid, thirdEmployRefDO != null ? thirdEmployRefDO.getEid() : null, leaderMap);
                        // Name, join date and hiring status are checked on the built DTO, so
                        // buildEmploy has already queried the leader references even for records
                        // rejected here.
                        if (StringUtils.isBlank(woquEmpDTO.getPersonalInfo().getFullName())) {
                            faile++;
                            log.error("员工同步失败，姓名为空，不同步：{}", employeeDTO.getPk());
                            continue;
                        }
                        // dateOfJoin is blank when neither enter_date nor join_date is set in the
                        // source.
                        if (StringUtils.isBlank(woquEmpDTO.getHireInfo().getDateOfJoin())) {
                            faile++;
                            log.error("员工同步失败，入职日期为空，不同步：id={},name={},emp_no={},status={}",
                                    employeeDTO.getPk(), employeeDTO.getName(), employeeDTO.getEmp_no(), employeeDTO.getStatus());
                            continue;
                        }
                        if (StringUtils.isBlank(woquEmpDTO.getHireInfo().getHiringStatus())) {
                            faile++;
                            log.error("员工同步失败，雇佣状态为空，不同步：id={},name={},emp_no={}", employeeDTO.getPk(), employeeDTO.getName(), employeeDTO.getEmp_no());
                            continue;
                        }

                        //部门创建

                        String orgFirst = employeeDTO.getOrg_first();
                        String orgSec = employeeDTO.getOrg_sec();
                        String orgThr = employeeDTO.getOrg_thr();

                        //不存在就创建
                        // 一级部门

                        if (StringUtils.isBlank(orgFirst)) {
                            // A first-level name is required because every department path hangs
                            // off it.
                            log.error("员工同步失败，无一级部门，不同步:id={},name={},emp_no={},status={}",
                                    employeeDTO.getPk(), employeeDTO.getName(), employeeDTO.getEmp_no(), employeeDTO.getStatus());
                            faile++;
                            continue;
                        }

                        // A missing first-level department is created under parent did 1 and
                        // appended to treeMap.
                        if (StringUtils.isNotBlank(orgFirst) && !isContainsFirst(treeMap, orgFirst)) {
                            if (!createFirstDept(treeMap, orgFirst, 1, legalBid, cid)) {
                                log.error("员工同步失败，一级部门创建失败:org={},id={},name={},emp_no={}", orgFirst, employeeDTO.getPk(),
                                        employeeDTO.getName(), employeeDTO.getEmp_no());
                                faile++;
                                continue;
                            }
                        }

                        // Read again after any creation, so first points at the node now held in
                        // treeMap.
                        Map<String, Object> first = getFirst(treeMap, orgFirst);

                        // A second-level department is matched by name only under first-level
                        // nodes named orgFirst, so the same name under another first level counts
                        // as missing and is created.
                        if (StringUtils.isNotBlank(orgSec) && !isContainsSecond(treeMap, orgFirst, orgSec)) {
                            // 二级部门
                            if (!createSecondDept(treeMap, orgSec, Integer.valueOf(first.get("did").toString()), legalBid, cid, orgFirst)) {
                                log.error("员工同步失败，二级部门创建失败:org={},id={},name={},emp_no={}", orgSec, employeeDTO.getPk(), employeeDTO.getName(), employeeDTO.getEmp_no());
                                faile++;
                                continue;
                            }
                        }

                        // Null when orgSec is blank, because no node name equals null.
                        Map<String, Object> second = getSecond(treeMap, orgFirst, orgSec);

                        // Third-level lookup and creation follow the same rule, scoped to orgFirst
                        // and then orgSec.
                        if (StringUtils.isNotBlank(orgThr) && !isContainsThird(treeMap, orgFirst, orgSec, orgThr)) {
                            //三级部门
                            if (!createThirdDept(treeMap, orgThr, Integer.valueOf(second.get("did").toString()), legalBid, cid, orgFirst, orgSec)) {
                                log.error("员工同步失败，三级部门创建失败:org={},id={},name={},emp_no={}", orgThr, employeeDTO.getPk(), employeeDTO.getName(), employeeDTO.getEmp_no());
                                faile++;
                                continue;
                            }
                        }

                        Map<String, Object> third = getThird(treeMap, orgFirst, orgSec, orgThr);

                        // 岗位创建
                        String positionCode = employeeDTO.getPosition();
                        try {
                            // A failed creation is only logged; positionMap then lacks the code,
                            // and the positionBid set below becomes null.
                            if (StringUtils.isNotBlank(positionCode) && !positionMap.containsKey(positionCode)) {
                                positionMap = insertPosition(cid, positionCode);
                            }
                        } catch (Exception e) {
                            log.error("创建岗位失败{},失败原因{}", employeeDTO.getPosition(), e.getMessage());
                        }
                        WoquHireInfoDTO hireInfo = woquEmpDTO.getHireInfo();
                        // Looked up after any reload, so a position created just now gets its bid.
                        hireInfo.setPositionBid(positionMap.get(positionCode));

                        // 取最末级部门
                        if (StringUtils.isNotBlank(orgThr) && third != null && third.get("did") != null) {
                            // The deepest named level wins: with org_first, org_sec and org_thr
                            // all set, the third-level did is used; with only the first two set,
                            // the second-level did is used.
                            hireInfo.setDid(third.get("did").toString());
                        } else if (StringUtils.isNotBlank(orgSec) && second != null && second.get("did") != null) {
                            hireInfo.setDid(second.get("did").toString());
                        } else if (StringUtils.isNotBlank(orgFirst) && first.get("did") != null) {
                            hireInfo.setDid(first.get("did").toString());
                        } else {
                            // Reached only when the first-level node has no did.
                            log.error("员工同步失败，该员工没有部门,id={},name={},empNo={}", employeeDTO.getPk(), employeeDTO.getName(), employeeDTO.getEmp_no());
                            faile++;
                            continue;
                        }
                        WoquEmpDTO empDTO = null;
                        try {
                            // Looked up by employee code rather than eid, so a local employee with
                            // the same code is found even when no reference row links it.
                            empDTO = woquEmployeeService.findEmpByEmployeeCode(cid, employeeDTO.getEmp_no());
                        } catch (Exception e) {
                            log.info("查询员工信息失败GID:{},工号:{}，失败原因{}", employeeDTO.getPk(), employeeDTO.getEmp_no(), e.getMessage());
                            faile++;
                            continue;
                        }

                        // Backfills the reference row for an employee that exists locally but was
                        // never linked. If the insert throws, thirdEmployRefDO stays null and the
                        // record takes the add branch below.
                        if (thirdEmployRefDO == null && empDTO != null && empDTO.getEid() != null) {
                            ThirdEmployRefDO employRefDO = getThirdEmployRefDO(cid, positionMap, employeeDTO, empDTO.getEid(), orgFirst, orgSec, orgThr, first, second, third);
                            woquEmpDTO.setEid(empDTO.getEid());
                            try {
                                thirdEmployRefService.insert(employRefDO);
                                thirdEmployRefDO = employRefDO;
                                log.info("补录中间表eid={},empCode={},name={}", empDTO.getEid(), employeeDTO.getEmp_no(), employeeDTO.getName());
                            } catch (Exception e) {
                                log.error("插入中间表失败GID:{},EID:{}，失败原因{}", employeeDTO.getPk(), empDTO.getEid(), e.getMessage());
                            }
                        }

                        if (thirdEmployRefDO != null) {
                            // A linked record must still match an employee by code, because the
                            // update needs that employee's bid and current hiring status.
                            if (empDTO == null) {
                                log.error("员工同步失败，按工号未查到员工,GID={},empNo={}", employeeDTO.getPk(), employeeDTO.getEmp_no());
                                faile++;
                                continue;
                            }
                            // The bid ties the built DTO to the stored employee for
                            // updateEmployee.
                            woquEmpDTO.setBid(empDTO.getBid());
                            //员工更新
                            //不更新已离职员工
                            if (HiringStatusEnum.TERMINATED.getValue().equals(empDTO.getHireInfo().getHiringStatus())
                                    && "0".equals(employeeDTO.getStatus())) {
                                // The employee is already terminated and the source still marks
                                // them as left: nothing is written, the record counts as a
                                // success, and the report-line retry check below is skipped.
                                log.info("已离职人员，不进行处理,GID{},姓名:{}", employeeDTO.getPk(), employeeDTO.getName());
                                sucess++;
                                continue;
                            }
                            //电话号码为空使用系统电话号码
                            if (StringUtils.isNotBlank(employeeDTO.getMp())) {
                                // The mobile number falls back in this order: the source mp, then
                                // the stored number, then a generated one.
                                woquEmpDTO.getContactEmpInfo().setMobileNumber(employeeDTO.getMp());
                            } else if (StringUtils.isNotBlank(empDTO.getContactEmpInfo().getMobileNumber())) {
                                woquEmpDTO.getContactEmpInfo().setMobileNumber(empDTO.getContactEmpInfo().getMobileNumber());
                            } else {
                                // A generated number is 8888 followed by the per-company Redis
                                // counter padded with zeros to seven digits; counter 42 gives
                                // 88880000042. Values above seven digits are not cut, they only
                                // make the number longer.
                                woquEmpDTO.getContactEmpInfo().setMobileNumber("8888" + String.format("%07d", redisTemplate.opsForValue().increment("ptiwaifu" + cid + "-autoMobileNumber")));
                            }
                            // With no source email, the company email is built from the mobile
                            // number chosen above, so the mobile number must be set first.
                            woquEmpDTO.getHireInfo().setCompanyEmailAddress(StringUtils.isBlank(employeeDTO.getEmail()) ? woquEmpDTO.getContactEmpInfo().getMobileNumber() + "@autotest.example" : employeeDTO.getEmail());
                            try {
                                // A failed update skips the dimission and the reference row update
                                // for this record.
                                woquEmployeeService.updateEmployee(woquEmpDTO);
                            } catch (Exception e) {
                                faile++;
                                log.error("员工同步失败,更新员工信息失败GID={},name={},eid={}，失败原因={}", employeeDTO.getPk(), employeeDTO.getName(), woquEmpDTO.getEid(), e.getMessage());
                                continue;
                            }

                            //离职结束员工
                            if ("0".equals(employeeDTO.getStatus()) && !HiringStatusEnum.TERMINATED.getValue().equals(empDTO.getHireInfo().getHiringStatus())) {
                                try {
                                    // Records the leave with the gmtLeave that buildEmploy
                                    // derived; a failure is tallied separately and the record
                                    // still counts as synced.
                                    woquEmployeeService.empDimission(cid, empDTO.getEid(), woquEmpDTO.getPersonalInfo().getEmployeeCode(), woquEmpDTO.getHireInfo().getGmtLeave(), null);
                                } catch (Exception e) {
                                    log.error("更新员工信息,离职失败,empCode={},name={}，原因{}", woquEmpDTO.getPersonalInfo().getEmployeeCode(), employeeDTO.getName(), e.getMessage());
                                    leaveFaile++;
                                }
                            }

                            //更新中间表
                            if (isNeedUpdate(thirdEmployRefDO.getDepLevel11Id(), MapUtils.getIntValue(first, "did"))
                                    || isNeedUpdate(thirdEmployRefDO.getDepLevel12Id(), second != null ? MapUtils.getInteger(second, "did") : null)
                                    || isNeedUpdate(thirdEmployRefDO.getDepLevel13Id(), third != null ? MapUtils.getInteger(third, "did") : null)
                                    || (thirdEmployRefDO.getPositionId() != null && !thirdEmployRefDO.getPositionId().equals(positionMap.get(positionCode)))) {
                                // The reference row is rewritten only when a stored department
                                // level or position is non-null and differs from the current one.
                                // Stored nulls never trigger it, and a missing first-level did
                                // compares as 0 through getIntValue.
                                ThirdEmployRefDO employRefDO = getThirdEmployRefDO(positionMap, employeeDTO, thirdEmployRefDO, orgFirst, orgSec, orgThr, first, second, third);
                                try {
                                    // A failure here is only logged; the employee update above
                                    // stands.
                                    thirdEmployRefService.updateById(employRefDO);
                                } catch (Exception e) {
                                    log.error("更新中间表失败GID:{},EID:{},失败原因{}", employeeDTO.getPk(), woquEmpDTO.getEid(), e.getMessage());
                                }
                            }
                        } else {
                            //员工新增
                            //电话号码为空使用系统电话号码
                            try {
                                // A new employee has no stored number to fall back on, so a blank
                                // mp goes straight to a generated number.
                                if (StringUtils.isNotBlank(employeeDTO.getMp())) {
                                    woquEmpDTO.getContactEmpInfo().setMobileNumber(employeeDTO.getMp());
                                } else {
                                    woquEmpDTO.getContactEmpInfo().setMobileNumber("8888" + String.format("%07d", redisTemplate.opsForValue().increment("ptiwaifu" + cid + "-autoMobileNumber")));
                                }
                                woquEmpDTO.getHireInfo().setCompanyEmailAddress(StringUtils.isBlank(employeeDTO.getEmail()) ? woquEmpDTO.getContactEmpInfo().getMobileNumber() + "@autotest.example" : employeeDTO.getEmail());
                                // Any exception while setting contact details or adding the
                                // employee counts as a failure and skips linking.
                                woquEmployeeService.addEmp(woquEmpDTO);
                            } catch (Exception e) {
                                faile++;
                                log.error("员工同步失败,插入员工失败id={},name={},失败原因{}", employeeDTO.getPk(), employeeDTO.getName(), e.getMessage());
                                continue;
                            }
                            try {
                                // Read again by employee code to get the eid that addEmp assigned.
                                // From here woquEmpDTO holds the stored employee, so the
                                // report-line check below tests stored values.
                                woquEmpDTO = woquEmployeeService.findEmpByEmployeeCode(cid, employeeDTO.getEmp_no());
                            } catch (Exception e) {
                                log.info("回查员工信息失败GID:{},工号:{}，失败原因{}", employeeDTO.getPk(), employeeDTO.getEmp_no(), e.getMessage());
                                faile++;
                                continue;
                            }
                            //离职结束员工
                            if ("0".equals(employeeDTO.getStatus())) {
                                try {
                                    // Here gmtLeave comes from the employee read back above, not
                                    // from the built DTO.
                                    woquEmployeeService.empDimission(cid, woquEmpDTO.getEid(), woquEmpDTO.getPersonalInfo().getEmployeeCode(), woquEmpDTO.getHireInfo().getGmtLeave(), null);
                                } catch (Exception e) {
                                    log.error("离职失败,eid={},name={}，原因{}", woquEmpDTO.getEid(), employeeDTO.getName(), e.getMessage());
                                    leaveFaile++;
                                }
                            }
                            //中间表新增
                            ThirdEmployRefDO employRefDO = getThirdEmployRefDO(cid, positionMap, employeeDTO, woquEmpDTO.getEid(), orgFirst, orgSec, orgThr, first, second, third);
                            try {
                                // If this insert fails, the employee exists without a reference
                                // row, and a later run links them through the employee-code
                                // backfill above.
                                thirdEmployRefService.insert(employRefDO);
                            } catch (Exception e) {
                                log.error("插入中间表失败GID:{},EID:{}，失败原因{}", employeeDTO.getPk(), woquEmpDTO.getEid(), e.getMessage());
                            }
                        }
                        //汇报线同步失败的人员存到集合中下次共同执行
                        if (woquEmpDTO.getPersonalInfo().getDirectReportTo() == null || woquEmpDTO.getPersonalInfo().getDotlineReportTo() == null) {
                            // Queued for another pass when either report line is still unresolved;
                            // a leader whose reference row is created later in this pass can be
                            // resolved on the next one. The record still counts as a success for
                            // this pass.
                            syncToDo.add(employeeDTO);
                        }
                        sucess++;
                    }
                }
            }
        }
        log.info("同步结束：成功人数{},失败人数{},离职失败{}",sucess,faile,leaveFaile);
        // Set after all settings are processed, also when none were enabled; the early error
        // return above never reaches this line.
        redisTemplate.opsForValue().set("waifuSync-status", true);
        return Response.success("同步结束：成功人数"+sucess+",失败人数"+faile+",离职失败"+leaveFaile);
    }

    /**
     * Creates a position whose code is also its description, valid from today under work unit "1",
     * then reloads the full code-to-bid map so the caller can replace its own.
     */
    private Map<String, String> insertPosition(Long cid, String positionCode) {
        HrPositionDTO positionDTO = new HrPositionDTO();
        positionDTO.setPositionCode(positionCode);
        positionDTO.setPositionDescription(positionCode);
        positionDTO.setWorkUnitBelongTo("1");
        positionDTO.setCid(cid);
        positionDTO.setVaildFrom(LocalDate.now());
        woquPositionService.createPosition(positionDTO);
        Map<String, String> positionMap = getPositionMap(cid);
        log.info("岗位列表更新{}", JSON.toJSONString(positionMap));
        return positionMap;
    }

    // 取单位BId
    private String getLegalBid(Long cid) {
        HrCompanyLegalQueryRequest request = new HrCompanyLegalQueryRequest();
        request.setCid(cid);
        Response<List<HrCompanyLegalEntityDTO>> list = companyLegalEntityApi.list(request);
        // Picks the bid of the legal entity with the earliest start date. At least one entity is
        // required, because get(0) on an empty list throws, and a null start date makes the
        // comparator throw.
        return list.getData().stream()
                .sorted(Comparator.comparing(HrCompanyLegalEntityDTO::getStartDate))
                .collect(Collectors.toList()).get(0).getBid();
    }

    private Map<String, Integer> getUnitMap(Long cid) {
        List<WoquDeptDTO> woquDeptDTOS = woquDeptService.listAllDept(cid);
        log.info("获取到的部门列表{}", JSON.toJSONString(woquDeptDTOS));
        Map<String, Integer> unitMap = woquDeptDTOS.stream().map(WoquDeptDTO::getOrgUnit).collect(Collectors.toMap(WoquOrgUnitDTO::getUnitCode, WoquOrgUnitDTO::getDid));
        log.info("部门列表{}", JSON.toJSONString(unitMap));
        return unitMap;
    }

    private Map<String, String> getPositionMap(Long cid) {
        List<HrPositionDTO> hrPositionDTOS = woquPositionService.listPosition(cid);
        log.info("获取到的岗位列表{}", JSON.toJSONString(hrPositionDTOS));
        // Collectors.toMap throws IllegalStateException if two positions share a code, and it also
        // rejects a null bid value.
        return hrPositionDTOS.stream().collect(Collectors.toMap(HrPositionDTO::getPositionCode, BaseDO::getBid));
    }

    private void login(CorpSyncSettingDO settingDO) {
        // The login response is not inspected; the success log runs whenever postForEntity returns
        // without throwing.
        restTemplate.postForEntity(loginUrl, JSON.parseObject(settingDO.getThirdSysAccount(), Map.class), String.class);
        log.info("登陆外服成功");
    }

    /**
     * Builds a partial row for updateById: only id, bid, position and the three department levels
     * are set, and eid, cid and the external ids stay unset on this object.
     */
    private ThirdEmployRefDO getThirdEmployRefDO(Map<String, String> positionMap, WaifuEmployeeDTO employeeDTO, ThirdEmployRefDO thirdEmployRefDO, String orgFirst, String orgSec, String orgThr, Map<String, Object> first, Map<String, Object> second, Map<String, Object> third) {
        ThirdEmployRefDO employRefDO = new ThirdEmployRefDO();
        employRefDO.setPositionId(positionMap.get(employeeDTO.getPosition()));
        employRefDO.setDepLevel11Id(MapUtils.getInteger(first, "did"));
        if (StringUtils.isNotBlank(orgSec) && MapUtils.getInteger(second, "did") == null) {
            log.error("员工eid={},二级组织数据={}", employRefDO.getEid(), second);
        }
        if (StringUtils.isNotBlank(orgThr) && MapUtils.getInteger(third, "did") == null) {
            log.error("员工eid={},三级级组织数据={}", employRefDO.getEid(), third);
        }
        // A level whose name the source omits is set to null here, whatever the node lookup
        // returned.
        employRefDO.setDepLevel12Id(StringUtils.isBlank(orgSec) ? null : MapUtils.getInteger(second, "did"));
        employRefDO.setDepLevel13Id(StringUtils.isBlank(orgThr) ? null : MapUtils.getInteger(third, "did"));
        employRefDO.setId(thirdEmployRefDO.getId());
        employRefDO.setBid(thirdEmployRefDO.getBid());
        return employRefDO;
    }

    /**
     * Builds a complete new reference row for insert, linking the external pk and tenant to eid,
     * with a freshly generated bid and status 0.
     */
    private ThirdEmployRefDO getThirdEmployRefDO(Long cid, Map<String, String> positionMap, WaifuEmployeeDTO employeeDTO, Integer eid, String orgFirst, String orgSec, String orgThr, Map<String, Object> first, Map<String, Object> second, Map<String, Object> third) {
        ThirdEmployRefDO employRefDO = new ThirdEmployRefDO();
        employRefDO.setEid(eid);
        employRefDO.setCid(cid);
        employRefDO.setBid(BidUtils.bid("3968"));
        employRefDO.setThirdEmpGid(employeeDTO.getPk());
        employRefDO.setThirdTenantGid(employeeDTO.getTenant_gid());
        employRefDO.setPositionId(positionMap.get(employeeDTO.getPosition()));
        employRefDO.setStatus(0);
        if (StringUtils.isNotBlank(orgSec) && MapUtils.getInteger(second, "did") == null) {
            log.error("员工eid={},二级组织数据={}", eid, second);
        }
        if (StringUtils.isNotBlank(orgThr) && MapUtils.getInteger(third, "did") == null) {
            log.error("员工eid={},三级级组织数据={}", eid, third);
        }
        employRefDO.setDepLevel11Id(MapUtils.getInteger(first, "did"));
        employRefDO.setDepLevel12Id(StringUtils.isBlank(orgSec) ? null : MapUtils.getInteger(second, "did"));
        employRefDO.setDepLevel13Id(StringUtils.isBlank(orgThr) ? null : MapUtils.getInteger(third, "did"));
        return employRefDO;
    }

    /**
     * Returns false instead of throwing, so syncData can count the record as failed; the tree is
     * extended only after the department has been added.
     */
    private boolean createFirstDept(List<Map<String, Object>> treeMap, String orgName, Integer parentDid, String legalBid, Long cid) {
        try {
            WoquDeptDTO deptDTO = createDept(orgName, parentDid, legalBid, cid);
            treeMap.add(buildNode(orgName, deptDTO));
            return true;
        } catch (Exception e) {
            log.info("创建部门失败{}，失败原因{}", orgName, e.getMessage());
            return false;
        }
    }

    private boolean createSecondDept(List<Map<String, Object>> treeMap, String orgName, Integer parentDid, String legalBid, Long cid, String orgFirst) {
        try {
            WoquDeptDTO deptDTO = createDept(orgName, parentDid, legalBid, cid);
            // Appends under every top-level node named orgFirst and creates the child list when it
            // is first needed.
            for (Map<String, Object> map : treeMap) {
                if (map.get("name").equals(orgFirst)) {
                    if (map.get("child") != null) {
                        List<Map<String, Object>> child = (List<Map<String, Object>>) map.get("child");
                        child.add(buildNode(orgName, deptDTO));
                    } else {
                        List<Map<String, Object>> child = new ArrayList<>();
                        child.add(buildNode(orgName, deptDTO));
                        map.put("child", child);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            log.info("创建部门失败{}，失败原因{}", orgName, e.getMessage());
            return false;
        }
    }

    private boolean createThirdDept(List<Map<String, Object>> treeMap, String orgName, Integer parentDid, String legalBid,
                                    Long cid, String orgFirst, String orgSecond) {
        try {
            WoquDeptDTO deptDTO = createDept(orgName, parentDid, legalBid, cid);
            for (Map<String, Object> map : treeMap) {
                if (map.get("name").equals(orgFirst)) {
                    // The child list is read without a null check; syncData calls this only after
                    // getSecond found a second-level node under orgFirst, and any exception in
                    // this walk returns false.
                    List<Map<String, Object>> child = (List<Map<String, Object>>) map.get("child");
                    for (Map<String, Object> second : child) {
                        if (second.get("name").equals(orgSecond)) {
                            if (second.get("child") != null) {
                                List<Map<String, Object>> secondChild = (List<Map<String, Object>>) second.get("child");
                                secondChild.add(buildNode(orgName, deptDTO));
                            } else {
                                List<Map<String, Object>> secondChild = new ArrayList<>();
                                secondChild.add(buildNode(orgName, deptDTO));
                                second.put("child", secondChild);
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            log.info("创建部门失败{}，失败原因{}", orgName, e.getMessage());
            return false;
        }
    }

    /**
     * Tree nodes share the keys name, code and did that the lookup methods read; a child list is
     * added later, only when a sub-department is created.
     */
    private HashMap<String, Object> buildNode(String orgName, WoquDeptDTO deptDTO) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", orgName);
        map.put("code", deptDTO.getOrgUnit().getUnitCode());
        map.put("did", deptDTO.getOrgUnit().getDid());
        return map;
    }

    private WoquDeptDTO createDept(String orgName, Integer parentDid, String legalBid, Long cid) {
        WoquOrgUnitDTO unitDTO = new WoquOrgUnitDTO();
        // The unit code is a random 8-character uppercase string, not derived from orgName; this
        // class finds departments by name, never by code.
        unitDTO.setUnitCode(RandomUtil.randomStringUpper(8));
        unitDTO.setName(orgName);
        unitDTO.setCid(cid);
        unitDTO.setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
        // A null parent places the unit under did 1.
        unitDTO.setParentDid(parentDid == null ? 1 : parentDid);
        unitDTO.setCompanyLegalBid(legalBid);
        WoquDeptDTO deptDTO = new WoquDeptDTO();
        deptDTO.setOrgUnit(unitDTO);
        // buildNode reads the did from this same DTO after addDept returns, so the tree node
        // carries whatever did the DTO holds at that point.
        woquDeptService.addDept(deptDTO);
        return deptDTO;
    }

    /**
     * 构建员工信息
     *
     * @param employeeDTO
     * @param cid
     * @param eid
     * @param leaderMap
     * @return
     */
    private WoquEmpDTO buildEmploy(WaifuEmployeeDTO employeeDTO, Long cid, Integer eid, Map<String, Integer> leaderMap) {
        // Maps one source record to a new DTO. Coded values go through StaticMap lookups, so an
        // unknown code gives null rather than an error.
        WoquContactEmpInfoDTO contactEmpInfoDTO = new WoquContactEmpInfoDTO();

        WoquPersonalInfoDTO personalInfoDTO = new WoquPersonalInfoDTO();
        personalInfoDTO.setEmployeeCode(employeeDTO.getEmp_no());
        personalInfoDTO.setFullName(employeeDTO.getName());
        personalInfoDTO.setGender(StaticMap.GENDER_MAP.get(employeeDTO.getSex()));
        // A blank id_type defaults to "4"; a non-blank code with no mapping gives null.
        personalInfoDTO.setIdentificationType(StringUtils.isBlank(employeeDTO.getId_type()) ? "4" : StaticMap.ID_TYPE_MAP.get(employeeDTO.getId_type()));
        personalInfoDTO.setIdentityCode(employeeDTO.getId());
        personalInfoDTO.setSeniorityDate(convertDate(employeeDTO.getFirstworkdate()));
        personalInfoDTO.setNationality(StaticMap.NATIONAL_MAP.get(employeeDTO.getNation()));
        personalInfoDTO.setDateOfBirth(convertDate(employeeDTO.getBirthday()));
        personalInfoDTO.setOriginalPlace(employeeDTO.getBirth_place());
        personalInfoDTO.setEmpCode(employeeDTO.getEmployee_code());
        // 工作地点所属省份
        personalInfoDTO.setWorkPlaceProvince(StaticMap.WORK_PLACE_PROVINCE.get(employeeDTO.getWorkCity()));
        // 岗位级别
        personalInfoDTO.setJobGrade(StaticMap.POSITION_LEVEL_MAP.get(employeeDTO.getWmPersonalGrade()));
        // 婚姻状态
        personalInfoDTO.setMaritalStatus(StaticMap.MARITAL_STATUS_MAP.get(employeeDTO.getMarital_status()));

        WoquHireInfoDTO hireInfoDTO = new WoquHireInfoDTO();
        hireInfoDTO.setProbationEndDate(convertDate(employeeDTO.getProbation_end_date()));
        hireInfoDTO.setWorkingLocation(StaticMap.WORK_CITY_MAP.get(employeeDTO.getWorkCity()));
        hireInfoDTO.setContractType(employeeDTO.getContract_type());
        hireInfoDTO.setCostCenter(StaticMap.COST_CENTER_MAP.get(employeeDTO.getWmEmployee()));
        // 考勤方式
        hireInfoDTO.setAttendanceMethod(StaticMap.ATTENDANCE_METHOD_MAP.get(employeeDTO.getCheckType()));
        // enter_date (yyyyMMdd) sets both join dates. join_date (yyyy/MM/dd H:mm:ss) is the
        // fallback and sets only dateOfJoin. Both are written as yyyy-MM-dd.
        if (StringUtils.isNotBlank(employeeDTO.getEnter_date())) {
            hireInfoDTO.setDateOfJoinForTheCompany(DateUtil.format(DateUtil.parse(employeeDTO.getEnter_date(), "yyyyMMdd"), DATE_FORMATE));
            hireInfoDTO.setDateOfJoin(DateUtil.format(DateUtil.parse(employeeDTO.getEnter_date(), "yyyyMMdd"), DATE_FORMATE));
        } else if (StringUtils.isNotBlank(employeeDTO.getJoin_date())) {
            hireInfoDTO.setDateOfJoin(DateUtil.format(DateUtil.parse(employeeDTO.getJoin_date(), "yyyy/MM/dd H:mm:ss"), DATE_FORMATE));
        }
        hireInfoDTO.setEmployeeCode(employeeDTO.getEmp_no());
        // Only status "0" gets a leave date. It is the leave_date as yyyyMMdd, converted in the
        // system time zone, or today when leave_date is blank.
        if ("0".equals(employeeDTO.getStatus())) {
            // 无离职日期时取当天
            LocalDate localDate = LocalDate.now();
            if (StringUtils.isNotBlank(employeeDTO.getLeave_date())) {
                DateTime date = DateUtil.parse(employeeDTO.getLeave_date(), "yyyyMMdd");
                localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            }
            hireInfoDTO.setGmtLeave(localDate);
        }
        // Every record starts as ACTIVE, terminated ones included; syncData's dimission call
        // applies the termination later.
        hireInfoDTO.setHiringStatus(HiringStatusEnum.ACTIVE.getValue());
        if (StringUtils.isNotBlank(employeeDTO.getProbation_end_date())) {
            // Parsed with hutool's format auto-detection, unlike the fixed patterns above; an end
            // date after now switches the status to PROBATION.
            DateTime probationEndDateTime = DateUtil.parse(employeeDTO.getProbation_end_date());
            if (probationEndDateTime.isAfter(new Date())) {
                hireInfoDTO.setHiringStatus(HiringStatusEnum.PROBATION.getValue());
            }
        }
        hireInfoDTO.setHiringType(HiringTypeEnum.FULLTIME.getValue());
        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
        woquEmpDTO.setCid(cid);
        woquEmpDTO.setPersonalInfo(personalInfoDTO);
        woquEmpDTO.setHireInfo(hireInfoDTO);
        woquEmpDTO.setContactEmpInfo(contactEmpInfoDTO);
        woquEmpDTO.setEid(eid);

        //json里可能存在不存在的节点，遍历过程查出节点信息
        //汇报线
        //管理汇报线
        String adminLeader = employeeDTO.getAdmin_leader();
        // Checks leaderMap first, then the reference table by the leader's pk. An unresolved
        // leader leaves directReportTo null, which syncData uses to queue a retry.
        if (leaderMap.get(adminLeader) != null) {
            personalInfoDTO.setDirectReportTo(leaderMap.get(adminLeader).toString());
        } else {
            ThirdEmployRefDO thirdEmployRefDO = thirdEmployRefService.selectByThirdEmpId(adminLeader);
            if (thirdEmployRefDO != null) {
                personalInfoDTO.setDirectReportTo(thirdEmployRefDO.getEid().toString());
                leaderMap.put(adminLeader, thirdEmployRefDO.getEid());
            }
        }
        //项目汇报线
        String proLeader = employeeDTO.getPro_leader();
        // The same lookup for the dotted-line leader, filling dotlineReportTo.
        if (leaderMap.get(proLeader) != null) {
            personalInfoDTO.setDotlineReportTo(leaderMap.get(proLeader).toString());
        } else {
            ThirdEmployRefDO thirdEmployRefDO = thirdEmployRefService.selectByThirdEmpId(proLeader);
            if (thirdEmployRefDO != null) {
                personalInfoDTO.setDotlineReportTo(thirdEmployRefDO.getEid().toString());
                leaderMap.put(proLeader, thirdEmployRefDO.getEid());
            }
        }
        return woquEmpDTO;
    }

    /**
     * 处理日期格式
     *
     * @param dateStr
     * @return
     */
    private String convertDate(String dateStr) {
        // Blank input returns null; other input is parsed with format auto-detection and written
        // again as yyyy-MM-dd.
        if (StringUtils.isBlank(dateStr)) {
            return null;
        }
        return DateUtil.format(DateUtil.parse(dateStr), DATE_FORMATE);
    }

    /**
     * True only when a stored value exists and differs: (5, 7) is true, (5, null) is true, (null,
     * 7) is false and (5, 5) is false.
     */
    private Boolean isNeedUpdate(Integer oldvalue, Integer newValue) {
        return oldvalue != null && !oldvalue.equals(newValue);
    }

    /**
     * 更新员工工号
     *
     * @param request
     * @return
     */
    @Override
    public Boolean updateEmpCode(UpdateEmpCodeRequest request) {
        // Loads the employee by eid and writes the new code into both the personal and hire
        // sections, since each carries its own employee code; returns the result of the update.
        WoquEmpDTO emp = woquEmployeeService.findEmpByEid(request.getCid(), request.getEid());
        emp.getPersonalInfo().setEmployeeCode(request.getEmpCode());
        emp.getHireInfo().setEmployeeCode(request.getEmpCode());
        return woquEmployeeService.updateEmployee(emp);
    }

    /**
     * Matches by exact name among top-level nodes only; each node must have a non-null name.
     */
    @Override
    public Boolean isContainsFirst(List<Map<String, Object>> treeMap, String first) {
        for (Map<String, Object> map : treeMap) {
            if (map.get("name").equals(first)) {
                return true;
            }
        }
        return false;
    }


    /**
     * True if any top-level node named first has a child named second.
     */
    public Boolean isContainsSecond(List<Map<String, Object>> treeMap, String first, String second) {
        for (Map<String, Object> map : treeMap) {
            if (map.get("name").equals(first) && map.get("child") != null) {
                List<Map<String, Object>> child = (List<Map<String, Object>>) map.get("child");
                for (Map<String, Object> sendTree : child) {
                    if (sendTree.get("name").equals(second)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks the name matches level by level and skips nodes that have no child list.
     */
    @Override
    public Boolean isContainsThird(List<Map<String, Object>> treeMap, String first, String second, String third) {
        for (Map<String, Object> map : treeMap) {
            if (map.get("name").equals(first) && map.get("child") != null) {
                List<Map<String, Object>> child = (List<Map<String, Object>>) map.get("child");
                for (Map<String, Object> secondTree : child) {
                    if (secondTree.get("name").equals(second) && secondTree.get("child") != null) {
                        List<Map<String, Object>> secondChild = (List<Map<String, Object>>) secondTree.get("child");
                        for (Map<String, Object> thirdTree : secondChild) {
                            if (thirdTree.get("name").equals(third)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public String getDeptCode(Tree<String> tree) {
        Map<String, String> other = (Map<String, String>) tree.get("other");
        return other.get("code").toString();
    }

    /**
     * Returns the first top-level node named first, or null.
     */
    public Map<String, Object> getFirst(List<Map<String, Object>> treeMap, String first) {
        for (Map<String, Object> map : treeMap) {
            if (map.get("name").equals(first)) {
                return map;
            }
        }
        return null;
    }

    /**
     * Returns the first match, or null; a null second never matches.
     */
    public Map<String, Object> getSecond(List<Map<String, Object>> treeMap, String first, String second) {
        for (Map<String, Object> map : treeMap) {
            if (map.get("name").equals(first) && map.get("child") != null) {
                List<Map<String, Object>> firstChild = (List<Map<String, Object>>) map.get("child");
                for (Map<String, Object> secondMap : firstChild) {
                    if (secondMap.get("name").equals(second)) {
                        return secondMap;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first third-level match under the named first and second levels, or null.
     */
    public Map<String, Object> getThird(List<Map<String, Object>> treeMap, String first, String second, String third) {
        for (Map<String, Object> map : treeMap) {
            if (map.get("name").equals(first) && map.get("child") != null) {
                List<Map<String, Object>> firstChild = (List<Map<String, Object>>) map.get("child");
                for (Map<String, Object> secondMap : firstChild) {
                    if (secondMap.get("name").equals(second) && secondMap.get("child") != null) {
                        List<Map<String, Object>> thirdChild = (List<Map<String, Object>>) secondMap.get("child");
                        for (Map<String, Object> thirdMap : thirdChild) {
                            if (thirdMap.get("name").equals(third)) {
                                return thirdMap;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


}
