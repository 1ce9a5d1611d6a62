/*
 * Pushes records from the source lists (the "hope" side) into the target system through the woqu
 * facades: organizations, positions, employees, organization managers, employees' direct
 * supervisors and option items. Most public methods first index the target's existing records into
 * a caller-supplied map keyed by business code. For each source record they then either create a
 * target record or, when CompareWoquAndHope returns true, update it, and write the resulting
 * target ids back into that map. The maps link the steps, so dealOrganization must fill mapOrg
 * before dealPosition and dealEmployee translate department codes, dealPosition must fill
 * mapPosition before dealEmployee, and dealEmployee must fill mapEmployee before the manager and
 * supervisor passes. Position, employee, manager and supervisor work runs on the pool built in
 * init.
 */
package com.drararix.pti.dahuaproperty.biz.core.sync;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.Employee;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.EmployeeRemove;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.HopeFoundationBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.LinkFoundationBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgSaveBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.position.Position;
import com.drararix.pti.dahuaproperty.biz.core.sync.compare.CompareWoquAndHope;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquEmployeeFacade;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquFoundationFacade;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquOrgFacade;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquPositionFacade;
import com.drararix.pti.dahuaproperty.utils.DateUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * A Spring singleton, so every caller shares one pool. The lookup maps are passed in as parameters
 * rather than held in fields, so each sync run brings its own state.
 */
@Component
public class SyncHopeToWoqu {

    private static final Logger log = LoggerFactory.getLogger(SyncHopeToWoqu.class);


    @Resource
    private CompareWoquAndHope compareWoquAndHope;

    @Resource
    private WoquPositionFacade woquPositionFacade;

    @Resource
    private WoquOrgFacade woquOrgFacade;

    @Resource
    private WoquEmployeeFacade woquEmployeeFacade;

    @Resource
    private WoquFoundationFacade woquFoundationFacade;

    private ThreadPoolTaskExecutor scheduleTimeConsumeThread;

    @Value("${clock-in.calSchTime:1}")
    private int threadCount;

    /**
     * With the defaults of 8 core threads, 16 max threads and a queue of 200, the standard
     * ThreadPoolExecutor rules start threads beyond the 8th only after 200 tasks are already
     * waiting.
     */
    @Value("${clock-in.cal-sch-time.thread-core:8}")
    private int consumerThreadCore;

    @Value("${clock-in.cal-sch-time.thread-max:16}")
    private int consumerThreadMax;

    @Value("${clock-in.cal-sch-time.queue-capacity:200}")
    private int queueCapacity;

    @PostConstruct
    public void init() {
        scheduleTimeConsumeThread = new ThreadPoolTaskExecutor();
        scheduleTimeConsumeThread.setCorePoolSize(consumerThreadCore);
        // Idle core threads also time out, so the pool can shrink to zero threads between sync
        // runs.
        scheduleTimeConsumeThread.setAllowCoreThreadTimeOut(true);
        // On shutdown the executor waits up to 120 seconds for running tasks before it gives up.
        scheduleTimeConsumeThread.setAwaitTerminationSeconds(120);
        // 设置线程池最大线程数
        scheduleTimeConsumeThread.setMaxPoolSize(consumerThreadMax);
        // 设置线程池中队列最大数量
        scheduleTimeConsumeThread.setQueueCapacity(queueCapacity);
        scheduleTimeConsumeThread.setThreadNamePrefix("pti-dahuaproperty-time-thread-");
        // When all 16 threads are busy and the queue holds 200 tasks, the submitting thread runs
        // the task itself. Submission then slows down instead of dropping a record, and in
        // dealPosition or dealEmployee the loop thread processes that record inline.
        scheduleTimeConsumeThread.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // Must run before any submit or execute call, because the underlying executor is created
        // here.
        scheduleTimeConsumeThread.initialize();
    }

    /**
     * Waits on the futures one at a time, in list order. A failed task is logged and the loop
     * moves on to the next future. The inner task methods catch Exception themselves, so an
     * ExecutionException here comes mainly from an Error thrown inside a task. On interrupt the
     * method returns at once, and tasks not yet awaited keep running.
     */
    private void awaitTasks(List<Future<?>> futures) {
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that future.get cleared, so the calling thread can
                // still see it.
                Thread.currentThread().interrupt();
                return;
            } catch (ExecutionException e) {
                log.error("hope---awaitTasks---exception:{}", JSONObject.toJSONString(e));
            }
        }
    }


    /**
     * 处理岗位
     *
     * @param woquPosition
     * @param hopePosition
     */
    public void dealPosition(List<Position> woquPosition, List<Position> hopePosition, Map<String, List<Position>> mapPosition,
                             Map<String, List<OrgSaveBO>> mapOrg, Long cid) {
        // Groups target positions by position code, so records that share a code collect in one
        // list and later steps use only element 0. putAll overwrites any entry the caller already
        // placed under the same code.
        if (CollectionUtils.isNotEmpty(woquPosition)) {
            mapPosition.putAll(woquPosition.stream().collect(Collectors.groupingBy(Position::getPositionCode)));
        }
        // An empty or null source list submits nothing, and mapPosition then holds only the
        // target's positions.
        if (CollectionUtils.isNotEmpty(hopePosition)) {
            List<Future<?>> futures = new ArrayList<>();
            for (Position position : hopePosition) {
                // Each position runs as a pool task, and this method waits for all of them before
                // returning, so mapPosition is complete afterwards.
                futures.add(scheduleTimeConsumeThread.submit(() -> dealInnerPosition(position, woquPosition, hopePosition, mapPosition, mapOrg, cid)));
            }
            awaitTasks(futures);
        }
    }

    /**
     * Runs on a pool thread for one source position. It first replaces workUnitBelongTo, which
     * holds a source organization code, with that organization's target did from mapOrg, so
     * dealOrganization must have filled mapOrg before this runs. For example, workUnitBelongTo
     * "D10" with mapOrg["D10"] holding did 57 becomes "57". If mapOrg has no entry for the code,
     * the error is logged and the source code is sent unchanged.
     */
    private void dealInnerPosition(Position position, List<Position> woquPosition, List<Position> hopePosition, Map<String, List<Position>> mapPosition,
                                   Map<String, List<OrgSaveBO>> mapOrg, Long cid) {
        try {
            position.setCid(cid);
            String positionCode = position.getPositionCode();
            List<Position> listPosition;
            // Tasks for different positions read and write the same map, so every access to
            // mapPosition locks on the map.
            synchronized (mapPosition) {
                listPosition = mapPosition.get(positionCode);
            }
            String hopeDid = position.getWorkUnitBelongTo();
            // String.valueOf turns a null code into the text "null", so a position without a work
            // unit looks up the key "null" and takes the not-found branch.
            List<OrgSaveBO> orgSaveBOList = mapOrg.get(String.valueOf(hopeDid));
            if (CollectionUtils.isNotEmpty(orgSaveBOList)) {
                OrgSaveBO orgSaveBO = orgSaveBOList.get(0);
                position.setWorkUnitBelongTo(orgSaveBO.getOrgUnit().getDid().toString());
            } else {
                log.error("所属组织没有找到:{}", JSONObject.toJSONString(position));
            }
            // No target position has this code: the position is created, and the returned bid is
            // stored on it. It then goes into the map so later lookups by code find the created
            // record.
            if (CollectionUtils.isEmpty(listPosition)) {
                HrPositionDTO hrPositionDTO = woquPositionFacade.createPosition(position);
                position.setBid(hrPositionDTO.getBid());
                synchronized (mapPosition) {
                    mapPosition.put(positionCode, Collections.singletonList(position));
                }
            } else {
                Position updatePosition = listPosition.get(0);
                // The update is sent only when comparePosition returns true. The target's bid is
                // copied onto the source object so the update addresses the existing record. The
                // map entry is left unchanged.
                boolean compare = compareWoquAndHope.comparePosition(updatePosition, position);
                if (compare) {
                    position.setBid(updatePosition.getBid());
                    woquPositionFacade.updatePosition(position);
                }
            }
        } catch (Exception e) {
            // A failure for one position is logged and swallowed, so the remaining tasks still run
            // and awaitTasks sees no failure.
            log.error("hope---dealPosition---exception:{}", JSONObject.toJSONString(e));
        }
    }


    /**
     * 处理组织
     *
     * @param woquOrgSaveBO
     * @param hopeOrgSaveBO
     */
    public void dealOrganization(List<OrgSaveBO> woquOrgSaveBO, List<OrgSaveBO> hopeOrgSaveBO, Map<String, List<OrgSaveBO>> mapOrg, Long cid) {
        //处理组织
        if (CollectionUtils.isNotEmpty(woquOrgSaveBO)) {
            // Keys the target organizations by unit code. The source parentDid values and the
            // codes used later by positions and employees are looked up against these keys.
            mapOrg.putAll(woquOrgSaveBO.stream().collect(Collectors.groupingBy(org -> org.getOrgUnit().getUnitCode())));
        }
        if (CollectionUtils.isNotEmpty(hopeOrgSaveBO)) {
            // Groups source organizations by level and sorts the levels with a TreeMap, so parents
            // are handled before their children, which need the parent's target did in mapOrg. The
            // keys are strings and sort lexicographically: levels 1, 2 and 10 run in the order
            // "1", "10", "2".
            Map<String, List<OrgSaveBO>> levelOrgList = hopeOrgSaveBO.stream().collect(Collectors.groupingBy(org -> org.getOrgUnit().getLevel()));
            Map<String, List<OrgSaveBO>> treeMap = new TreeMap<>(levelOrgList);
            // Runs in sequence rather than on the pool, because each child reads the did that an
            // earlier iteration wrote for its parent.
            for (String key : treeMap.keySet()) {
                List<OrgSaveBO> listOrgLevel = treeMap.get(String.valueOf(key));
                for (OrgSaveBO orgSaveBO : listOrgLevel) {
                    // Each organization has its own try, so one failure skips only that
                    // organization. If its children were not already in mapOrg, they find no
                    // parent entry, throw on get(0), and are each logged in turn.
                    try {
                        dealInnerOrganization(key, orgSaveBO, woquOrgSaveBO, hopeOrgSaveBO, mapOrg, cid);
                    } catch (Exception e) {
                        log.error("hope---dealInnerOrganization---exception:{},orgSaveBO:{}", JSONObject.toJSONString(e), JSONObject.toJSONString(orgSaveBO));
                    }
                }
            }
        }
    }


    /**
     * Creates or updates one source organization in the target. Supervisors are stripped here and
     * set later by dealOrganizationManager, once employee eids are known.
     */
    private void dealInnerOrganization(String key, OrgSaveBO orgSaveBO, List<OrgSaveBO> woquOrgSaveBO, List<OrgSaveBO> hopeOrgSaveBO, Map<String, List<OrgSaveBO>> mapOrg, Long cid) {
        orgSaveBO.setCid(cid);
        //调接口时  主管不能传
        String lineSupervisors = orgSaveBO.getOrgUnitApproval().getLineSupervisors();
        // The source supervisor value is held in a local and put back at the end of the method.
        orgSaveBO.getOrgUnitApproval().setLineSupervisors(null);
        String unitCode = orgSaveBO.getOrgUnit().getUnitCode();

        List<OrgSaveBO> listOrg = mapOrg.get(unitCode);
        // Level "1" is treated as a root, and its parent is fixed to did "1".
        if ("1".equals(key)) {
            orgSaveBO.getOrgUnit().setParentDid("1");
        } else {
            // The source parentDid holds the parent's unit code. It is replaced with the parent's
            // target did, for example parent code "D01" with did 12 becomes parentDid 12. If the
            // parent is missing from mapOrg, get(0) on the null list throws, and the exception
            // goes to the caller's log.
            String hopePid = orgSaveBO.getOrgUnit().getParentDid();
            List<OrgSaveBO> orgSaveBOList = mapOrg.get(hopePid);
            OrgSaveBO pOrgSaveBO = orgSaveBOList.get(0);
            orgSaveBO.getOrgUnit().setParentDid(pOrgSaveBO.getOrgUnit().getDid());
        }
        //判断是否为空，如果woqu存在的数据，就以woqu的数据为准，如果不存在，就新增数据，需要更新mapOrg的值
        if (CollectionUtils.isEmpty(listOrg)) {
            // The did and bid returned by createDept are written back, and the map entry is
            // replaced so that children handled later resolve this organization to its new did.
            OrgSaveReturnDto orgSaveReturnDto = woquOrgFacade.createDept(orgSaveBO);
            orgSaveBO.getOrgUnit().setDid(orgSaveReturnDto.getDid().toString());
            orgSaveBO.getOrgUnit().setBid(orgSaveReturnDto.getBid());
            mapOrg.put(unitCode, Collections.singletonList(orgSaveBO));
        } else {
            OrgSaveBO existingOrgSaveBO = listOrg.get(0);
            // An update is sent only when compareOrg returns true. It carries the target's bid and
            // did, and the map then holds the source object with those ids. When compareOrg
            // returns false, the map keeps the target's own record.
            boolean compare = compareWoquAndHope.compareOrg(existingOrgSaveBO, orgSaveBO);
            if (compare) {
                orgSaveBO.getOrgUnit().setBid(existingOrgSaveBO.getOrgUnit().getBid());
                orgSaveBO.getOrgUnit().setDid(existingOrgSaveBO.getOrgUnit().getDid());
                woquOrgFacade.updateDept(orgSaveBO);
                mapOrg.put(unitCode, Collections.singletonList(orgSaveBO));
            }
        }

        // Puts the source supervisor back, because dealOrganizationManager reads it from this same
        // object in hopeOrgSaveBO.
        orgSaveBO.getOrgUnitApproval().setLineSupervisors(lineSupervisors);
    }


    /**
     * 处理组织管理者
     *
     * @param hopeOrgSaveBO
     */
    public void dealOrganizationManager(List<OrgSaveBO> hopeOrgSaveBO, Map<String, List<OrgSaveBO>> mapOrg, Map<String, List<Employee>> mapEmployee, Long cid) {
        // Submits one pool task for each mapOrg entry and returns without waiting for them, so
        // when this method returns the updates may still be running. It needs mapEmployee already
        // filled by dealEmployee, because supervisor codes are resolved through it.
        if (CollectionUtils.isNotEmpty(hopeOrgSaveBO)) {
            // Source organizations keyed by unit code, so each task can find the source record
            // matching its target entry.
            Map<String, List<OrgSaveBO>> listMap = hopeOrgSaveBO.stream().collect(Collectors.groupingBy(org -> org.getOrgUnit().getUnitCode()));
            for (Map.Entry<String, List<OrgSaveBO>> entry : mapOrg.entrySet()) {
                scheduleTimeConsumeThread.execute(() -> dealInnerOrganizationManager(listMap, entry, hopeOrgSaveBO, mapOrg, mapEmployee, cid));
            }
        }
    }


    /**
     * Task body for one target organization. Target entries with no source organization of the
     * same code are skipped. Otherwise the source lineSupervisors, an employee code, is turned
     * into a JSON array holding that employee's target eid: code "E007" with eid 42 becomes
     * "[42]". If there is no supervisor code or no matching employee, the value stays null.
     */
    private void dealInnerOrganizationManager(Map<String, List<OrgSaveBO>> listMap, Map.Entry<String, List<OrgSaveBO>> entry, List<OrgSaveBO> hopeOrgSaveBO, Map<String, List<OrgSaveBO>> mapOrg, Map<String, List<Employee>> mapEmployee, Long cid) {
        try {
            //组织管理员存储的是人员的eid集合
            String unitCode = entry.getKey();
            String lineSupervisor = null;
            List<OrgSaveBO> orgSaveBOList = listMap.get(unitCode);
            log.error("hope---dealOrganizationManager---unitCode:{},orgSaveBOList:{}", unitCode, JSONObject.toJSONString(orgSaveBOList));
            // Only organizations present in both the source and the target are touched.
            // Organizations that exist only in the target keep their managers.
            if (CollectionUtils.isNotEmpty(orgSaveBOList)) {
                OrgSaveBO orgSaveBO = orgSaveBOList.get(0);
                //通过组织找到管理者
                String lineSupervisors = orgSaveBO.getOrgUnitApproval().getLineSupervisors();
                if (StringUtils.isNotBlank(lineSupervisors)) {
                    List<Employee> employeeList = mapEmployee.get(lineSupervisors);
                    if (CollectionUtils.isNotEmpty(employeeList)) {
                        Employee employee = employeeList.get(0);
                        List<Integer> list = new ArrayList<>();
                        Integer eid = employee.getEid();
                        list.add(eid);
                        lineSupervisor = JSONObject.toJSONString(list);
                    }
                }
                List<OrgSaveBO> orgSaveBOS = entry.getValue();
                OrgSaveBO wqOrgSaveBO = orgSaveBOS.get(0);
                String wqlineSupervisor = wqOrgSaveBO.getOrgUnitApproval().getLineSupervisors();
                log.error("组织比较:lineSupervisor:{},wqlineSupervisor:{}", JSONObject.toJSONString(lineSupervisor), JSONObject.toJSONString(wqlineSupervisor));
                // Both sides go through String.valueOf, so two nulls compare equal as "null". A
                // null source value against a set target value counts as a difference, and the
                // target's supervisor is cleared.
                if (!String.valueOf(lineSupervisor).equals(String.valueOf(wqlineSupervisor))) {
                    // Mutates the object held in mapOrg directly, so the map reflects the new
                    // supervisor after the update.
                    wqOrgSaveBO.getOrgUnitApproval().setLineSupervisors(lineSupervisor);
                    wqOrgSaveBO.setCid(cid);
                    woquOrgFacade.updateDept(wqOrgSaveBO);
                }
            }
        } catch (Exception e) {
            log.error("hope---dealOrganizationManager---exception:{}", JSONObject.toJSONString(e));
        }
    }


    /**
     * 处理人员信息
     *
     * @param woquEmployee
     * @param hopeEmployee
     */
    public void dealEmployee(List<Employee> woquEmployee, List<Employee> hopeEmployee, Map<String, List<OrgSaveBO>> mapOrg, Map<String, List<Position>> mapPosition, Map<String, List<Employee>> mapEmployee, Long cid) {
        if (CollectionUtils.isNotEmpty(woquEmployee)) {
            // Keys target employees by employee code. The direct-report pass and the manager pass
            // look supervisors up by this key.
            mapEmployee.putAll(woquEmployee.stream().collect(Collectors.groupingBy(emp -> emp.getHireInfo().getEmployeeCode())));
        }
        // Counts submissions only for the progress log. It increments as tasks are queued, not as
        // they finish.
        int i = 0;
        if (CollectionUtils.isNotEmpty(hopeEmployee)) {
            List<Future<?>> futures = new ArrayList<>();
            for (Employee employee : hopeEmployee) {
                log.error("hope---dealEmployee--正在处理第{}个人，共{}个人employee:{}", i++, hopeEmployee.size(), JSONObject.toJSONString(employee));
                futures.add(scheduleTimeConsumeThread.submit(() -> dealInnerEmployee(employee, woquEmployee, hopeEmployee, mapOrg, mapPosition, mapEmployee, cid)));
            }
            // Waiting here ensures mapEmployee holds every created or updated employee before
            // dealEmployeeDirectReportTo or dealOrganizationManager reads it.
            awaitTasks(futures);
        }
    }


    /**
     * Runs on a pool thread for one source employee. It strips directReportTo and restores it at
     * the end, so only the later supervisor pass sets supervisors. Before creating or updating, it
     * replaces the position code with the target position bid from mapPosition and the department
     * code with the target did from mapOrg. Either value is sent unchanged when its lookup misses.
     */
    private void dealInnerEmployee(Employee employee, List<Employee> woquEmployee, List<Employee> hopeEmployee, Map<String, List<OrgSaveBO>> mapOrg, Map<String, List<Position>> mapPosition, Map<String, List<Employee>> mapEmployee, Long cid) {
        try {
            employee.setCid(cid);
            String directReportTo = employee.getHireInfo().getDirectReportTo();
            employee.getHireInfo().setDirectReportTo(null);
            String employeeCode = employee.getHireInfo().getEmployeeCode();
            //1.直线主管处理 ,通过员工工号来处理数据
            //2.通过员工工号来取人员信息列表
            List<Employee> listEmployee;
            synchronized (mapEmployee) {
                listEmployee = mapEmployee.get(employeeCode);
            }
            //3.hope人员中存的是岗位码
            String hopePositionBid = employee.getHireInfo().getPositionBid();
            //4.通过岗位码获取woqu岗位列表，取第一个作为hope人员对应的岗位的bid
            List<Position> positionList = mapPosition.get(hopePositionBid);
            if (CollectionUtils.isNotEmpty(positionList)) {
                Position position = positionList.get(0);
                employee.getHireInfo().setPositionBid(position.getBid());
            }
            //5、根据组织编码获取组织did并替换
            String hoprDid = employee.getHireInfo().getDid();
            List<OrgSaveBO> orgSaveBOList = mapOrg.get(hoprDid);
            if (CollectionUtils.isNotEmpty(orgSaveBOList)) {
                OrgSaveBO orgSaveBO = orgSaveBOList.get(0);
                employee.getHireInfo().setDid(orgSaveBO.getOrgUnit().getDid());
            }
            //6、判断是否存在,不存在则新增，存在则修改
            //处理员工逻辑：
            //第一种情况：离职人员的处理：人员不存在新增离职和人员存在准备离职，都需特殊处理，分两步处理，第一步新增员工，第二步调用离职接口去处理
            //第二种情况：人员存在其他状态的处理，则直接修改
            //注意：员工如果是离职状态，如果后续有调用接口需要这改回来
            Employee createdEmployee = null;
            //获取hope人员状态
            String status = employee.getHireInfo().getHiringStatus();
            // No target employee has this code: the employee is always created as Active, and the
            // source status is kept in status. If that status is "Terminated", removeEmployee
            // follows, using gmtLeave as both the last working day and the leave date.
            if (CollectionUtils.isEmpty(listEmployee)) {
                employee.getHireInfo().setHiringStatus("Active");
                createdEmployee = woquEmployeeFacade.createEmployee(employee);
                // A null result from createEmployee skips the removal and the map update, so the
                // employee stays absent from mapEmployee.
                if (createdEmployee != null) {
                    if ("Terminated".equals(status)) {
                        LocalDate leave = DateUtils.localStringToDate(employee.getGmtLeave());
                        EmployeeRemove employeeRemove = new EmployeeRemove();
                        employeeRemove.setCid(cid);
                        employeeRemove.setEid(createdEmployee.getEid());
                        employeeRemove.setEmployeeCode(employeeCode);
                        employeeRemove.setGmtLastWork(leave);
                        employeeRemove.setGmtLeave(leave);
                        employeeRemove.setDimissionType("voluntary");
                        employeeRemove.setDimissionReason("qita");
                        //调用离职接口
                        woquEmployeeFacade.removeEmployee(employeeRemove);
                    }
                    //重要节点，数据更新到本地，不重新查询数据库
                    createdEmployee.getHireInfo().setHiringStatus(status);
                    // The map entry is the created object, carrying the source hiring status and
                    // status 0, so later passes read local values instead of querying the target
                    // again.
                    createdEmployee.setStatus(0);
                    synchronized (mapEmployee) {
                        mapEmployee.put(employeeCode, Collections.singletonList(createdEmployee));
                    }
                }
            } else {
                Employee existingEmployee = listEmployee.get(0);
                // Nothing is sent unless compareEmployee returns true.
                boolean compare = compareWoquAndHope.compareEmployee(existingEmployee, employee);
                if (compare) {
                    // A target status of 3 is switched to 0 before any change is sent. Only the
                    // plain-update branch below switches it back to 3.
                    if (3 == existingEmployee.getStatus()) {
                        log.error("员工状态为3，需要做操作，先将状态置为0之后再做:{}", JSONObject.toJSONString(existingEmployee));
                        woquEmployeeFacade.updateStatusByEid(cid, existingEmployee.getEid(), 3, 0);
                    }
                    // The Active-to-Terminated change goes through removeEmployee instead of
                    // updateEmployee, so other field differences are not sent in this run. The map
                    // then holds the source object carrying the target's status, bid and eid.
                    if ("Active".equals(existingEmployee.getHireInfo().getHiringStatus())
                            && "Terminated".equals(employee.getHireInfo().getHiringStatus())) {
                        LocalDate leave = DateUtils.localStringToDate(employee.getGmtLeave());
                        //调用离职接口,然后取status更新
                        EmployeeRemove employeeRemove = new EmployeeRemove();
                        employeeRemove.setCid(cid);
                        employeeRemove.setEid(existingEmployee.getEid());
                        employeeRemove.setEmployeeCode(employeeCode);
                        employeeRemove.setGmtLastWork(leave);
                        employeeRemove.setGmtLeave(leave);
                        employeeRemove.setDimissionType("voluntary");
                        employeeRemove.setDimissionReason("qita");
                        woquEmployeeFacade.removeEmployee(employeeRemove);
                        //用woqu已有人员的标识覆盖hope人员，作为离职后的数据
                        employee.setStatus(existingEmployee.getStatus());
                        employee.setBid(existingEmployee.getBid());
                        employee.setEid(existingEmployee.getEid());
                        synchronized (mapEmployee) {
                            mapEmployee.put(employeeCode, Collections.singletonList(employee));
                        }
                    } else {
                        // Any other difference is sent as a full update that addresses the target
                        // record through the existing bid and eid.
                        employee.setBid(existingEmployee.getBid());
                        employee.setEid(existingEmployee.getEid());
                        woquEmployeeFacade.updateEmployee(employee);
                        employee.setStatus(existingEmployee.getStatus());
                        //将修改好的人员信息同步到mapEmployee中
                        synchronized (mapEmployee) {
                            mapEmployee.put(employeeCode, Collections.singletonList(employee));
                        }
                        //状态原为3的，改回3
                        if (3 == existingEmployee.getStatus()) {
                            employee.setStatus(existingEmployee.getStatus());
                            woquEmployeeFacade.updateStatusByEid(cid, existingEmployee.getEid(), 0, 3);
                        }
                    }
                }
            }
            //这里是为了重新覆盖hope的人员对象，该处是引用传递
            employee.getHireInfo().setDirectReportTo(directReportTo);
            // createdEmployee is the object stored in mapEmployee, so restoring the source
            // supervisor code on it lets the supervisor pass compare against it. A code such as
            // "E007" never equals "[42]", so a fresh employee with a supervisor is always updated
            // in that pass.
            if (createdEmployee != null) {
                createdEmployee.getHireInfo().setDirectReportTo(directReportTo);
            }
        } catch (Exception e) {
            // A failure is logged together with the employee. The task ends normally, so
            // awaitTasks records no failure for it.
            log.error("hope---dealEmployee---exception：{},employee:{}", JSONObject.toJSONString(e), JSONObject.toJSONString(employee));
        }
    }

    /**
     * 处理完人员信息，处理直线主管
     *
     * @param hopeEmployee
     */
    public void dealEmployeeDirectReportTo(List<Employee> hopeEmployee, Map<String, List<Employee>> mapEmployee, Long cid) {
        // Submits one pool task for each mapEmployee entry and returns without waiting. It must
        // run after dealEmployee has filled the map with target eids.
        if (CollectionUtils.isNotEmpty(hopeEmployee)) {
            Map<String, List<Employee>> mapList = hopeEmployee.stream().collect(Collectors.groupingBy(emp -> emp.getHireInfo().getEmployeeCode()));
            for (Map.Entry<String, List<Employee>> entry : mapEmployee.entrySet()) {
                scheduleTimeConsumeThread.execute(() -> dealInnerEmployeeDirectReportTo(entry, mapList, hopeEmployee, mapEmployee, cid));
            }
        }
    }


    /**
     * Task body for one target employee, skipped when no source employee has the same code. The
     * source directReportTo employee code becomes a one-element JSON array of that supervisor's
     * target eid: supervisor "E007" with eid 42 gives "[42]". The value stays null when the code
     * is blank or the supervisor is not in mapEmployee, and the target's supervisor is then
     * cleared if it was set.
     */
    private void dealInnerEmployeeDirectReportTo(Map.Entry<String, List<Employee>> entry, Map<String, List<Employee>> mapList, List<Employee> hopeEmployee, Map<String, List<Employee>> mapEmployee, Long cid) {
        try {
            String employeeCode = entry.getKey();
            String directReport = null;
            List<Employee> employeeListWq = entry.getValue();
            List<Employee> employeeListHp = mapList.get(employeeCode);
            if (CollectionUtils.isNotEmpty(employeeListHp)) {
                Employee employeeHp = employeeListHp.get(0);
                String directReportTo = employeeHp.getHireInfo().getDirectReportTo();
                log.error("hope---dealEmployeeDirectReportTo---directReportTo:{}", directReportTo);
                //获取主管的工号看看mapEmployee是否有值，
                if (StringUtils.isNotBlank(directReportTo)) {
                    List<Employee> employees = mapEmployee.get(directReportTo);
                    log.error("hope---dealEmployeeDirectReportTo---employees:{}", JSONObject.toJSONString(employees));
                    if (CollectionUtils.isNotEmpty(employees)) {
                        List<Integer> list = new ArrayList<>();
                        Integer direct = employees.get(0).getEid();
                        list.add(direct);
                        directReport = JSONObject.toJSONString(list);
                    }
                }
                Employee employeeSave = employeeListWq.get(0);
                String wqDirectReport = employeeSave.getHireInfo().getDirectReportTo();
                log.error("人员直线主管比较:directReport:{},wqDirectReport:{}", JSONObject.toJSONString(directReport), JSONObject.toJSONString(wqDirectReport));
                // String.valueOf on both sides makes two nulls equal, so nothing is sent when
                // neither side has a supervisor.
                if (!String.valueOf(directReport).equals(String.valueOf(wqDirectReport))) {
                    // flag becomes false only when the status was switched from 3 to 0 around the
                    // update. The status is then switched back both in the target and on the local
                    // object.
                    boolean flag = true;
                    if (3 == employeeSave.getStatus()) {
                        log.error("员工状态为3，需要做操作，先将状态置为0之后再做:{}", JSONObject.toJSONString(employeeSave));
                        woquEmployeeFacade.updateStatusByEid(cid, employeeSave.getEid(), 3, 0);
                        employeeSave.setStatus(0);
                        flag = false;
                    }
                    employeeSave.getHireInfo().setDirectReportTo(directReport);
                    employeeSave.setCid(cid);
                    woquEmployeeFacade.updateEmployee(employeeSave);
                    if (!flag) {
                        woquEmployeeFacade.updateStatusByEid(cid, employeeSave.getEid(), 0, 3);
                        employeeSave.setStatus(3);
                    }
                }
            }
        } catch (Exception e) {
            log.error("hope---dealEmployeeDirectReportTo---exception:{},map:{}", JSONObject.toJSONString(e), JSONObject.toJSONString(entry));
        }
    }


    /**
     * 处理各种选项集
     *
     * @param mapOptionitems,hopeFoundationBOList
     */
    public void dealFoundationItems(Map<String, List<LinkFoundationBO>> mapOptionitems, List<HopeFoundationBO> hopeFoundationBOList, Long cid) {
        // Items with a blank external code or label are skipped. The item's type selects the
        // target option list from mapOptionitems and is also passed as the option group bid for
        // the facade calls.
        if (CollectionUtils.isNotEmpty(hopeFoundationBOList)) {
            for (HopeFoundationBO hopeFoundationBO : hopeFoundationBOList) {
                //类型,选项集组编码
                if (StringUtils.isNotBlank(hopeFoundationBO.getExternalCode()) && StringUtils.isNotBlank(hopeFoundationBO.getLabelName())) {
                    doSyncFoundation(hopeFoundationBO.getType(), hopeFoundationBO, mapOptionitems.get(hopeFoundationBO.getType()), cid);
                }
            }
        }
    }

    /**
     * Reconciles one source item against the target items of its group, matching by key and by
     * title. Same key with a different title updates the title. A different key with the same
     * title updates the key. A key and title that both match need no change. If no item matches
     * either way, a new item is created. Target items with a null key are ignored. The loop does
     * not stop at the first match, so every matching target item is handled.
     */
    private void doSyncFoundation(String optionBid, HopeFoundationBO hopeFoundationBO, List<LinkFoundationBO> linkFoundationBOList, Long cid) {
        try {
            if (hopeFoundationBO != null) {
                boolean flag = false;
                log.error("选项集入参:{}", JSONObject.toJSONString(hopeFoundationBO));
                for (LinkFoundationBO linkFoundationBO : linkFoundationBOList) {
                    if (linkFoundationBO.getKey() != null) {
                        if (hopeFoundationBO.getExternalCode().equals(linkFoundationBO.getKey())) {
                            if (!linkFoundationBO.getTitle().equals(hopeFoundationBO.getLabelName())) {
                                flag = true;//存在不用新增
                                LinkFoundationBO foundationBO = woquFoundationFacade.updateOptionItem(cid, optionBid, linkFoundationBO.getBid(),
                                        hopeFoundationBO.getExternalCode(), hopeFoundationBO.getLabelName());
                                refreshWoquFoundation(foundationBO, linkFoundationBOList);
                            }
                        } else {
                            //类别名称相同，externalCode不同,假如存在替换externalCode的值
                            if (linkFoundationBO.getTitle().equals(hopeFoundationBO.getLabelName())) {
                                flag = true;//存在不用新增
                                LinkFoundationBO foundationBO = woquFoundationFacade.updateOptionItem(cid, optionBid, linkFoundationBO.getBid(),
                                        hopeFoundationBO.getExternalCode(), hopeFoundationBO.getLabelName());
                                refreshWoquFoundation(foundationBO, linkFoundationBOList);
                            }
                        }
                        // An exact match on both key and title also sets flag, so nothing is
                        // created for an item that already exists unchanged.
                        if (hopeFoundationBO.getExternalCode().equals(linkFoundationBO.getKey())
                                && linkFoundationBO.getTitle().equals(hopeFoundationBO.getLabelName())) {
                            flag = true;
                        }
                    }
                }
                // flag is still false only when no target item shares the key or the title, and
                // only then is a new item created.
                if (!flag) {
                    LinkFoundationBO linkFoundationBO = woquFoundationFacade.createOptionItem(cid,
                            optionBid, hopeFoundationBO.getExternalCode(), hopeFoundationBO.getLabelName());
                    // The created item is appended only when it has both a title and a key. Later
                    // source items of the same group in this run then match it instead of creating
                    // a duplicate.
                    if (StringUtils.isNotBlank(linkFoundationBO.getTitle()) && StringUtils.isNotBlank(linkFoundationBO.getKey())) {
                        linkFoundationBOList.add(linkFoundationBO);
                    }
                }
            }
        } catch (Exception e) {
            log.error("通用选项集出错{}", JSONObject.toJSONString(e));
        }
    }

    /**
     * Replaces every list element whose key equals the returned item's key, so later comparisons
     * in this run see the updated values. A null result from the facade leaves the list unchanged.
     */
    private void refreshWoquFoundation(LinkFoundationBO foundationBO, List<LinkFoundationBO> linkFoundationBOList) {
        if (Argument.isNull(foundationBO)) {
            return;
        }
        if (Argument.isNotEmpty(linkFoundationBOList)) {
            for (int i = 0; i < linkFoundationBOList.size(); i++) {
                if (foundationBO.getKey().equals(linkFoundationBOList.get(i).getKey())) {
                    linkFoundationBOList.set(i, foundationBO);
                }
            }
        }
    }

    /**
     * 比较离职人员的状态
     *
     * @param hopeEmployee
     * @param woquEmployee
     */
    public void compareEmployee(List<Employee> hopeEmployee, List<Employee> woquEmployee, Long cid) {
        // Marks target employees as Terminated when no source employee has their code. This goes
        // through updateEmployee, not removeEmployee, and employees already Terminated are left
        // alone. If either list is empty, nothing happens, so an empty source list never
        // terminates everyone.
        if (CollectionUtils.isNotEmpty(hopeEmployee) && CollectionUtils.isNotEmpty(woquEmployee)) {
            Map<String, List<Employee>> mapList = hopeEmployee.stream().collect(Collectors.groupingBy(emp -> emp.getHireInfo().getEmployeeCode()));
            for (Employee employee : woquEmployee) {
                try {
                    String employeeCode = employee.getHireInfo().getEmployeeCode();
                    List<Employee> employees = mapList.get(employeeCode);
                    if (CollectionUtils.isEmpty(employees)) {
                        log.error("compareEmployee最终比对人员数据，不存在源系统的人员数据是employee:{}", JSONObject.toJSONString(employee));
                        if (!"Terminated".equals(employee.getHireInfo().getHiringStatus())) {
                            if (3 == employee.getStatus()) {
                                log.error("compareEmployee员工状态为3，先将状态置为0之后再做:{}", JSONObject.toJSONString(employee));
                                // A target status of 3 is switched to 0 before the update, and the
                                // employee is left at 0 afterwards.
                                woquEmployeeFacade.updateStatusByEid(cid, employee.getEid(), 3, 0);
                            }
                            employee.getHireInfo().setHiringStatus("Terminated");
                            employee.setStatus(0);
                            employee.setCid(cid);
                            woquEmployeeFacade.updateEmployee(employee);
                        }
                    }
                } catch (Exception e) {
                    // Errors are caught per employee, so one failure does not stop the rest of the
                    // list.
                    log.error("hope---compareEmployee---exception：{}", JSONObject.toJSONString(e));
                }
            }
        }
    }


}
