/*
 * Pushes HR employees and departments to the MeiTuan staff service through SqtClient and writes
 * the returned remote ids back onto the local records. Employee sync depends on department sync
 * having run first, because an employee is skipped unless their department carries a mt_org_id
 * (the company root "1" is the exception). Employee sync splits the list into pages of MAX_LENGTH
 * and runs each page as an async task. Each task creates staff that have no mt_user_id and
 * re-syncs staff that already have one, and the per-page success counts are then summed. Deletion
 * looks records up by bid and removes them remotely by their stored remote id; for staff, it also
 * clears mt_user_id locally on success.
 */
package com.drararix.pti.waifu.biz.facade.blk.mt.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.waifu.biz.cons.enums.StaffIdType;
import com.drararix.pti.waifu.biz.core.contact.ICommonContactService;
import com.drararix.pti.waifu.biz.core.dept.ICommonOrgService;
import com.drararix.pti.waifu.biz.core.emp.ICommonEmployeeService;
import com.drararix.pti.waifu.biz.facade.blk.mt.MTSyncDataFacade;
import com.drararix.pti.waifu.client.SqtClient;
import com.drararix.pti.waifu.third.model.mt.CostCenterInfo;
import com.drararix.pti.waifu.third.model.mt.StaffDeleteResultItem;
import com.drararix.pti.waifu.third.model.mt.StaffInfo;
import com.drararix.pti.waifu.third.model.mt.StaffQueryResultItem;
import com.drararix.pti.waifu.third.model.mt.StaffSyncItem;
import com.drararix.pti.waifu.third.request.org.MeiTuanReq;
import com.drararix.pti.waifu.third.request.staff.StaffBatchQueryReq;
import com.drararix.pti.waifu.third.request.staff.StaffBatchSyncReq;
import com.drararix.pti.waifu.utils.ListUtils;
import com.drararix.pti.waifu.utils.UserUtils;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.response.Result;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Slf4j
@Service
public class MTSyncDataFacadeImpl implements MTSyncDataFacade {

    /**
     * Remote client for every org and staff call (add, update, query, sync and delete). Its
     * returned staff ids and org ids are what get stored back as mt_user_id and mt_org_id.
     */
    @Autowired
    private SqtClient sqtClient;
    @Autowired
    private ICommonOrgService orgService;
    @Autowired
    private ICommonContactService contactService;
    @Autowired
    private ICommonEmployeeService employeeService;
    @Autowired
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    /**
     * Page size used both for employee sync and for staff deletion, so each remote batch call
     * carries at most 50 entries.
     */
    public static final int MAX_LENGTH = 50;

    public static final String LOG_PRE = "【示例公司】【美团】";

    /**
     * MDC key for the trace id. MDC is thread-local, so each async task re-puts the caller's value
     * to keep its log lines traceable.
     */
    public static final String TRACE_ID = "traceId";

    @Override
    public int syncEmp(List<Map<String, Object>> employees) {
        // The company id is taken from the first employee map's "cid" entry, which assumes every
        // map in the list belongs to the same company.
        Long cid = CollectionUtils.isEmpty(employees) ? null : MapUtils.getLong(employees.get(0), "cid");
        if (CollectionUtils.isEmpty(employees)) return 0;
        return processEmp(cid, employees);
    }

    @Override
    public int initEmp(Long cid) {
        cid = UserUtils.checkAndGetCid(cid);
        Criteria criteria = new Criteria();
        // Every employee who is not terminated is selected, so a full initial sync also re-syncs
        // employees who already have a mt_user_id.
        criteria.add(CriteriaItem.key("hiring_status").ne(HiringStatusEnum.TERMINATED.getValue()));
        List<Map<String, Object>> employees = employeeService.queryList(cid, criteria);
        return processEmp(cid, employees);
    }

    private int processEmp(Long cid, List<Map<String, Object>> employees) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("sync emp");

        List<Map<String, Object>> orgInfoList = orgService.queryList(cid);
        // Keyed by did as a string so it can be looked up with employee.get("did").toString(); if
        // did values repeat, the first record wins.
        Map<String, Map<String, Object>> orgMap = orgInfoList.stream().collect(Collectors.toMap(s -> s.get("did").toString(), s -> s, (s1, s2) -> s1));
        // For example, 120 employees become pages of 50, 50 and 20, each handled by its own
        // supplyAsync task on the common ForkJoin pool. An empty list gives no pages and a total
        // of 0.
        List<List<Map<String, Object>>> empPageList = Lists.partition(employees, MAX_LENGTH);
        List<CompletableFuture<Integer>> futures = new ArrayList<>();
        // Captured on the calling thread, because worker threads do not inherit its MDC.
        String traceId = MDC.get(TRACE_ID);
        for (List<Map<String, Object>> employeeList : empPageList) {
            futures.add(
                    CompletableFuture.supplyAsync(
                            () -> {
                                MDC.put(TRACE_ID, traceId);
                                Map<Integer, List<Integer>> directReportMap = new HashMap<>();
                                Map<Object, Map<String, Object>> empMap = new HashMap<>();
                                for (Map<String, Object> empFiledMap : employeeList) {
                                    Object eid = empFiledMap.get("eid");
                                    empMap.put(eid, empFiledMap);
                                    // direct_report_to holds the eids of this employee's managers.
                                    // This map is later consulted by buildEmpParentStaffId, and it
                                    // only covers employees in the same page.
                                    directReportMap.put(Integer.valueOf(eid.toString()), parseDirectReport(empFiledMap.get("direct_report_to")));
                                }
                                log.info(LOG_PRE + " 审批人映射关系:{}", JsonUtil.toJson(directReportMap));
                                Criteria criteria = new Criteria();
                                criteria.add(CriteriaItem.key("eid").in(empMap.keySet().toArray()));
                                List<Map<String, Object>> contactMaps = contactService.queryList(cid, criteria);
                                // Contacts without a mobile number are dropped here, so
                                // empSyncVerify rejects those employees; the phone is also the key
                                // that links sync results back to records.
                                contactMaps = contactMaps.stream().filter(s -> s.get("mobile_number") != null).collect(Collectors.toList());
                                Map<String, Map<String, Object>> contactMap = contactMaps.stream().collect(Collectors.toMap(s -> s.get("eid").toString(), s -> s, (s1, s2) -> s1));

                                List<StaffInfo> createStaffs = new ArrayList<>();
                                List<StaffInfo> updateStaffs = new ArrayList<>();
                                for (Map<String, Object> employee : employeeList) {
                                    if (!empSyncVerify(employee, contactMap, orgMap)) {
                                        continue;
                                    }
                                    Object did = employee.get("did");
                                    Map<String, Object> dept = orgMap.get(did.toString());
                                    // A did with no org record is treated as the company root only
                                    // when it is "1". The root is sent as org id 0; any other
                                    // department sends its parsed mt_org_id.
                                    boolean isCompany = dept == null && "1".equals(did.toString());
                                    StaffInfo staffInfo = new StaffInfo();
                                    staffInfo.setUserId(employee.get("bid").toString());
                                    staffInfo.setName(employee.get("full_name").toString());
                                    staffInfo.setPhone(contactMap.get(employee.get("eid").toString()).get("mobile_number").toString());
                                    staffInfo.setOrgIds(Collections.singletonList(isCompany ? 0L : Long.parseLong(dept.get("mt_org_id").toString())));

                                    staffInfo.setEntStaffNum(employee.get("employee_code").toString());

                                    Object email = employee.get("company_email_address");
                                    if (email != null) {
                                        staffInfo.setEmail(email.toString());
                                    }
                                    // This issues one HR query per employee, so the cost grows
                                    // with page size. The result is null when the employee has no
                                    // manager or no manager has a mt_user_id.
                                    staffInfo.setParentStaffId(buildEmpParentStaffId(cid, Integer.valueOf(employee.get("eid").toString()), directReportMap));

                                    Object costcenterCode = employee.get("costcenter_code");
                                    if (costcenterCode != null) {
                                        CostCenterInfo centerInfo = new CostCenterInfo();
                                        centerInfo.setCostNo(costcenterCode.toString());
                                        // The cost center name is set to the same value as its
                                        // code, because no separate name is read from the
                                        // employee.
                                        centerInfo.setCostName(centerInfo.getCostNo());
                                        staffInfo.setCostCenterInfos(Collections.singletonList(centerInfo));
                                    }
                                    // Presence of mt_user_id decides the path: absent means
                                    // create, present means the id is set as staffId and the staff
                                    // is re-synced as an update.
                                    Object mtUserId = employee.get("mt_user_id");
                                    if (mtUserId == null) {
                                        createStaffs.add(staffInfo);
                                    } else {
                                        staffInfo.setStaffId(Integer.valueOf(mtUserId.toString()));
                                        updateStaffs.add(staffInfo);
                                    }
                                }
                                // Reached when every employee in the page failed empSyncVerify,
                                // which makes the page contribute 0 to the total.
                                if (CollectionUtils.isEmpty(createStaffs) && CollectionUtils.isEmpty(updateStaffs)) {
                                    log.error(LOG_PRE + "员工信息构建失败,同步取消");
                                    return 0;
                                }

                                List<StaffSyncItem> staffSyncItems = new ArrayList<>();
                                if (CollectionUtils.isNotEmpty(createStaffs)) {
                                    StaffBatchSyncReq req = new StaffBatchSyncReq();
                                    req.setStaffInfos(createStaffs);
                                    staffSyncItems.addAll(sqtClient.batchSyncStaff(req));
                                }

                                if (CollectionUtils.isNotEmpty(updateStaffs)) {
                                    StaffBatchQueryReq queryReq = new StaffBatchQueryReq();
                                    // Queried by remote staff id so that the stored phone numbers
                                    // can be compared with the local ones.
                                    queryReq.setStaffIdentifiers(updateStaffs.stream().map(s -> s.getStaffId().toString()).collect(Collectors.toList()));
                                    queryReq.setStaffIdType(StaffIdType.STAFF_ID_TYPE.getCode());
                                    List<StaffQueryResultItem> staffQueryResultItems = sqtClient.batchQueryStaff(queryReq);
                                    // staff whose phone number differs from the one stored at MeiTuan
                                    List<StaffInfo> updateStaffList = updateStaffs.stream().filter(s -> {
                                        Optional<StaffQueryResultItem> resultItem = staffQueryResultItems.stream().filter(e -> e.getStaffId().equals(s.getStaffId())).findFirst();
                                        AtomicBoolean bool = new AtomicBoolean(false);
                                        resultItem.ifPresent(e -> {
                                            if (!e.getPhone().equals(s.getPhone())) bool.set(true);
                                        });
                                        return bool.get();
                                    }).collect(Collectors.toList());
                                    // The same request object is reused. It first carries only the
                                    // changed-phone subset to batchUpdateStaff, then it is reset
                                    // to all update staff for batchSyncStaff. The phone update
                                    // therefore runs before the sync.
                                    StaffBatchSyncReq req = new StaffBatchSyncReq();
                                    if (CollectionUtils.isNotEmpty(updateStaffList)) {
                                        req.setStaffInfos(updateStaffList);
                                        sqtClient.batchUpdateStaff(req);
                                    }
                                    req.setStaffInfos(updateStaffs);
                                    staffSyncItems.addAll(sqtClient.batchSyncStaff(req));
                                }

                                // Maps each mobile number to the contact's parent_bid, which
                                // serves as the employee bid for the write-back. The sync results
                                // carry only a phone, so the phone is the join key, and for a
                                // duplicate phone the first contact wins.
                                Map<String, Object> mobileBidMap = contactMaps.stream().filter(s -> s.get("mobile_number") != null).collect(Collectors.toMap(s -> s.get("mobile_number").toString(), s -> s.get("parent_bid"), (s1, s2) -> s1));
                                int success = 0;

                                for (StaffSyncItem staffSyncItem : staffSyncItems) {
                                    if ("失败".equals(staffSyncItem.getMsg())) {
                                        //打印失败的手机号
                                        log.error("美团同步失败结果：phone={}", staffSyncItem.getPhone());
                                        continue;
                                    }
                                    // Only results with a non-blank bid and a returned staffId are
                                    // written back and counted. For example, 3 results where one
                                    // is marked failed and one has no staffId add 1 to the total.
                                    String bid = mobileBidMap.get(staffSyncItem.getPhone()).toString();
                                    if (StringUtils.isNotBlank(bid) && staffSyncItem.getStaffId() != null) {
                                        Map<String, Object> hashMap = new HashMap<>(2);
                                        hashMap.put("bid", bid);
                                        hashMap.put("mt_user_id", staffSyncItem.getStaffId());
                                        // Writing mt_user_id onto the employee record, keyed by
                                        // bid, means the next sync takes the update path for this
                                        // employee.
                                        employeeService.update(cid, hashMap);
                                        success++;
                                    }
                                }
                                return success;
                            }
                    )
            );
        }
        // Blocks until every page finishes. If any page threw, join rethrows that failure wrapped
        // in a CompletionException, so the sum below runs only after all pages completed.
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).join();
        // Adds up the per-page success counts. A page whose get fails contributes 0 instead of
        // stopping the sum.
        int reduce = futures.stream().mapToInt(
                s -> {
                    try {
                        return s.get();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
        ).reduce(0, Integer::sum);
        stopWatch.stop();
        log.info("syncEmp end！ {}", stopWatch.prettyPrint());
        log.info(LOG_PRE + "同步结束，共有员工{}个，同步成功{}个", employees.size(), reduce);
        return reduce;
    }

    /**
     * The checks run in this order: mobile number, then department, then the department's MeiTuan
     * id. A did with no org record fails, unless it is the company root "1".
     */
    private boolean empSyncVerify(Map<String, Object> employee, Map<String, Map<String, Object>> contactMap, Map<String, Map<String, Object>> orgMap) {
        // The contact map is keyed by the eid string, matching how contactMap was built in
        // processEmp.
        Object eidObj = employee.get("eid");
        Map<String, Object> phoneMap = contactMap.get(eidObj.toString());
        if (phoneMap == null || phoneMap.get("mobile_number") == null) {
            log.error(LOG_PRE + "eid={},该员工没有手机号，无法同步", eidObj);
            return false;
        }
        Object did = employee.get("did");
        if (did == null) {
            log.error(LOG_PRE + "eid={},did={},该员工没有部门，无法同步", eidObj, employee.get("did"));
            return false;
        }
        Map<String, Object> dept = orgMap.get(employee.get("did").toString());
        // With no org record, the check passes only for did "1". With a record, it passes only if
        // that department already has a mt_org_id.
        if (dept == null ? !"1".equals(did.toString()) : dept.get("mt_org_id") == null) {
            log.error(LOG_PRE + "eid={},did={},该部门没有同步，无法同步", eidObj, employee.get("did"));
            return false;
        }
        return true;
    }


    /**
     * Resolves the remote staff id of the employee's manager by querying the HR service for the
     * listed manager eids. It returns the mt_user_id of the first returned record whose extend map
     * contains that key, and null if none has one or if the call fails or returns nothing.
     */
    private Integer buildEmpParentStaffId(Long cid, Integer eid, Map<Integer, List<Integer>> directReportMap) {
        List<Integer> parentStaffIdList = directReportMap.get(eid);
        if (Argument.isEmpty(parentStaffIdList)) {
            return null;
        }
        EmployeeRequest request = new EmployeeRequest();
        request.setCid(cid);
        request.setEids(parentStaffIdList);
        request.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "mt_user_id");
        request.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "eid");
        request.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "employee_code");
        Response<List<EmployeeDto>> empResp = hrEmployeeQueryApi.findEmployee(request);
        if (!empResp.isSuccess() || Argument.isEmpty(empResp.getData())) {
            return null;
        }
        Optional<EmployeeDto> empStaffId = empResp.getData().stream().filter(e -> MapUtils.isNotEmpty(e.getExtendMap()) && e.getExtendMap().containsKey("mt_user_id")).findFirst();
        if (empStaffId.isPresent() && empStaffId.get().getExtendMap().get("mt_user_id") != null) {
            return Integer.valueOf(empStaffId.get().getExtendMap().get("mt_user_id").toString());
        }
        return null;
    }

    /**
     * Reads direct_report_to as a JSON integer array, for example "[101,102]" gives [101, 102]. A
     * null value, or an array that parses to empty, gives an empty list.
     */
    private List<Integer> parseDirectReport(Object directReport) {
        if (directReport == null) {
            return Collections.emptyList();
        }
        List<Integer> eids = JSONObject.parseArray(directReport.toString(), Integer.class);
        if (Argument.isEmpty(eids)) {
            return Collections.emptyList();
        }
        return eids;
    }

    @Override
    public int syncOrg(Long cid, List<Map<String, Object>> orgMaps) {
        // This is only a guard against an empty list: syncOrg does nothing and reports 0
        // departments handled.
        if (orgMaps.isEmpty()) {
            return 0;
        } else {
            return processOrg(cid, orgMaps);
        }
    }

    @Override
    public int initOrg(Long cid) {
        // The cid is validated or resolved by UserUtils before all of the company's departments
        // are loaded and pushed.
        cid = UserUtils.checkAndGetCid(cid);
        List<Map<String, Object>> orgs = orgService.queryList(cid);
        return processOrg(cid, orgs);
    }

    private int processOrg(Long cid, List<Map<String, Object>> orgMaps) {
        StopWatch watch = new StopWatch();
        watch.start("sync org");
        // parents are created before children, ordered by creation time
        orgMaps = orgMaps.stream().sorted((o1, o2) -> {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    LocalDateTime time1 = LocalDateTime.parse(o1.get("gmt_create").toString(), formatter);
                    LocalDateTime time2 = LocalDateTime.parse(o2.get("gmt_create").toString(), formatter);
                    return time1.compareTo(time2);
                }
        ).collect(Collectors.toList());


        // Remote ids for all of the company's departments, not just the ones being synced, so a
        // new child can find a parent that was synced earlier. A missing mt_org_id is stored as an
        // empty string.
        List<Map<String, Object>> maps = orgService.queryList(cid);
        Map<String, String> orgIdMap = maps.stream().collect(Collectors.toMap(s -> s.get("did").toString(), s -> Optional.ofNullable(s.get("mt_org_id")).orElse("").toString(), (s1, s2) -> s1));
        String traceId = MDC.get(TRACE_ID);
        int count = 0;
        for (Map<String, Object> orgMap : orgMaps) {
            MDC.put(TRACE_ID, traceId);
            if (orgMap.get("mt_org_id") == null) {
                MeiTuanReq newOrg = addMeiTuanOrg(orgIdMap, orgMap);
                // The new remote id is recorded right away, so children later in the sorted list
                // resolve this department as their parent.
                orgIdMap.put(orgMap.get("did").toString(), newOrg.getOrgId().toString());
                updateWorkUnit(cid, orgMap, newOrg);
            } else {
                MeiTuanReq req = new MeiTuanReq();
                req.setOrgId(Long.parseLong(orgMap.get("mt_org_id").toString()));
                req.setName(orgMap.get("name").toString());
                sqtClient.updateOrg(req);
                log.info(LOG_PRE + "更新部门成功");
            }
            // Counts both created and updated departments, so the total equals orgMaps.size() when
            // no call throws.
            count++;
        }
        log.info("共{}个部门，新增成功{}个", orgMaps.size(), count);
        watch.stop();
        log.info("sync org end！ {}", watch.prettyPrint());
        return count;
    }

    /**
     * Writes the newly assigned remote org id onto the department record identified by its bid.
     */
    private void updateWorkUnit(Long cid, Map<String, Object> orgMap, MeiTuanReq org) {
        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("bid").eq(orgMap.get("bid")));
        Map<String, Object> map = new HashMap<>(2);
        map.put("bid", orgMap.get("bid"));
        map.put("mt_org_id", org.getOrgId());
        orgService.update(cid, map);
    }


    private MeiTuanReq addMeiTuanOrg(Map<String, String> orgIdMap, Map<String, Object> orgMap) {
        MeiTuanReq req = new MeiTuanReq();
        req.setName(orgMap.get("name").toString());
        req.setUnitCode(orgMap.get("unit_code").toString());
        // The parent is looked up by parent_did. A missing or blank remote id, as for a top-level
        // department or a parent not yet synced, makes the department a child of remote root 0.
        String parentBid = orgIdMap.get(orgMap.get("parent_did").toString());
        req.setParentId(StringUtils.isBlank(parentBid) ? 0L : Long.parseLong(parentBid));
        req = sqtClient.addOrg(req);
        return req;
    }

    @Override
    public int deleteStaff(Long cid, List<String> bids) {
        String[] fields = {
                "bid",
                "eid",
                "did",
                "cid",
                "full_name",
                "employee_code",
                "mt_user_id",
                "dd_user_id",
                "company_email_address"
        };
        StopWatch watch = new StopWatch();
        watch.start("delete emp");
        // Only the listed fields are read for the given bids. An empty result is treated as an
        // error rather than as nothing to delete.
        List<Map<String, Result>> maps = employeeService.queryListByBidsWithIgnore(cid, fields, bids);
        if (CollectionUtils.isEmpty(maps)) {
            throw new BizException(LOG_PRE + "未查询到用户消息，删除员工失败");
        }
        List<List<Map<String, Result>>> lists = ListUtils.split(maps, MAX_LENGTH);
        String traceId = MDC.get(TRACE_ID);
        Long sum = lists.stream().map(s -> CompletableFuture.supplyAsync(() -> {
            MDC.put(TRACE_ID, traceId);
            // Rows without a mt_user_id were never synced and are left out of the remote delete
            // call.
            List<String> userIds = s.stream().filter(e -> e.get("mt_user_id") != null).map(e -> e.get("mt_user_id").getValue().toString()).collect(Collectors.toList());
            StaffBatchQueryReq req = new StaffBatchQueryReq();
            req.setStaffIdType(StaffIdType.STAFF_ID_TYPE.getCode());
            req.setStaffIdentifiers(userIds);
            List<StaffDeleteResultItem> resultItems = sqtClient.batchDeleteStaff(req);
            // A result code of 0 counts as a successful delete. For each success, the local
            // mt_user_id is cleared for the matching employees, so a later sync would create the
            // staff again.
            return resultItems.stream().filter(e -> e.getResult() == 0).peek(e -> {
                String identifier = e.getStaffIdentifier();
                Criteria criteria = new Criteria();
                criteria.add(CriteriaItem.key("mt_user_id").eq(identifier));
                Map<String, Object> map = new HashMap<>();
                map.put("mt_user_id", null);
                employeeService.update(cid, criteria, map);
            }).count();
        })).collect(Collectors.toList()).stream().map(CompletableFuture::join).reduce(0L, Long::sum);
        log.info("成功删除员工{}条", sum);
        watch.stop();
        log.info("delete emp end！ {}", watch.prettyPrint());
        return sum.intValue();
    }

    @Override
    public int deleteOrg(Long cid, List<String> bids) {
        StopWatch watch = new StopWatch();
        watch.start("delete org");
        String[] fields = {
                "bid",
                "parent_bid",
                "name",
                "unit_code",
                "dd_org_id",
                "mt_org_id",
                "parent_did"
        };
        List<Map<String, Result>> orgs = orgService.queryListByBidsWithIgnore(cid, fields, bids);
        if (CollectionUtils.isEmpty(orgs)) {
            throw new BizException(LOG_PRE + "未查询到部门消息，删除部门失败");
        }
        String traceId = MDC.get(TRACE_ID);
        // Only departments with a mt_org_id are sent to be deleted. Because the stream has no
        // collect before the join, each future is joined before the next is submitted, so the
        // deletes run one at a time.
        long count = orgs.stream().filter(s -> s.get("mt_org_id") != null).map(s -> CompletableFuture.supplyAsync(() -> {
            MDC.put(TRACE_ID, traceId);
            MeiTuanReq req = new MeiTuanReq();
            req.setOrgId(Long.parseLong(s.get("mt_org_id").getValue().toString()));
            return sqtClient.deleteOrg(req);
        })).map(CompletableFuture::join).filter(s -> Boolean.TRUE.equals(s)).count();
        log.info("成功删除部门{}条", count);
        watch.stop();
        log.info("delete emp end！ {}", watch.prettyPrint());
        return (int) count;
    }
}
