/*
 * Pushes a company's departments and employees, keyed by cid, to the remote API behind DiDiClient,
 * and writes the remote ids it gets back onto the local rows as dd_org_id and dd_user_id. syncDept
 * creates or edits one budget center per department, oldest first, so that a parent's stored id
 * can be used as parent_id for its children. syncEmployee returns 0 unless at least one department
 * already has a dd_org_id, so departments have to be synced first. Each employee is either linked
 * to a remote member found by phone, added as a new member, or edited through its stored id, and
 * its cost center is found or created on the way. The two delete methods remove the remote entity
 * and then clear the stored id.
 */
package com.drararix.pti.waifu.biz.facade.blk.mt.impl;

import cn.hutool.core.text.UnicodeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.drararix.commons.ex.BizException;
import com.drararix.pti.waifu.biz.cons.enums.DDDeptType;
import com.drararix.pti.waifu.biz.core.contact.ICommonContactService;
import com.drararix.pti.waifu.biz.core.dept.ICommonOrgService;
import com.drararix.pti.waifu.biz.core.emp.ICommonEmployeeService;
import com.drararix.pti.waifu.biz.facade.blk.mt.DDSyncDataFacade;
import com.drararix.pti.waifu.client.DiDiClient;
import com.drararix.pti.waifu.dal.model.datasource.DataSourceDao;
import com.drararix.pti.waifu.third.model.dd.DDOrgResult;
import com.drararix.pti.waifu.third.model.dd.OrgRecord;
import com.drararix.pti.waifu.third.response.DiDiBaseApiResponse;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.response.Result;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class DDSyncDataFacadeImpl implements DDSyncDataFacade {

    private static final Logger log = LoggerFactory.getLogger(DDSyncDataFacadeImpl.class);

    @Autowired
    private DataSourceDao dataSourceDao;
    @Autowired
    private DiDiClient diDiClient;
    @Autowired
    private ICommonOrgService orgService;
    @Autowired
    private ICommonContactService contactService;
    @Autowired
    private ICommonEmployeeService employeeService;
    private static final String LOG_PRE = "【示例客户】【滴滴】";


    /**
     * Returns how many employees were sent. Employees without a phone are skipped and not counted.
     * The first remote call that fails throws BizException and stops the loop, but employees
     * handled before it keep their remote changes and stored ids.
     */
    @Override
    public int syncEmployee(Long cid, List<Map<String, Object>> employees) {
        //1.编辑员工
        Map<Object, Object> phoneMaps = getPhoneMaps(employees, cid);
        // getPhoneMaps and getDeptMaps return null when their queries find no rows, and
        // MapUtils.isEmpty treats null as empty.
        Map<String, Object> deptMaps = getDeptMaps(cid);
        if (MapUtils.isEmpty(phoneMaps) || MapUtils.isEmpty(deptMaps)) {
            log.info("手机号|部门为空，同步结束");
            return 0;
        }
        int count = 0;
        for (Map<String, Object> employee : employees) {
            HashMap<String, Object> ddMap = new HashMap<>();
            // full_name, eid, did and company_email_address must be present in every employee map,
            // or toString throws NullPointerException.
            ddMap.put("realname", employee.get("full_name").toString());
            ddMap.put("phone", phoneMaps.get(employee.get("eid")));
            ddMap.put("employee_number", employee.get("eid").toString());
            // This is the department's dd_org_id looked up by did. It is null when the employee's
            // department has not been synced.
            ddMap.put("budget_center_id", deptMaps.get(employee.get("did").toString()));
            ddMap.put("email", employee.get("company_email_address").toString());
            // The cost center is resolved before the phone check, so it is looked up or created
            // even for an employee that is then skipped.
            String costCenterId = queryOrInsertCostCenter(employee.get("costcenter_code"));
            ddMap.put("project_ids", costCenterId);
            if (ddMap.get("phone") == null) {
                log.error("【示例客户】【滴滴】该员工没有手机号，不可同步，name={}", ddMap.get("realname"));
                continue;
            }
            // An employee with no stored dd_user_id is searched for by phone. Otherwise the stored
            // id is edited directly.
            if (employee.get("dd_user_id") == null) {
                //2.1.1查询滴滴人员，看是否可以关联同步
                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", phoneMaps.get(employee.get("eid")));
                map.put("offset", 0);
                map.put("length", 100);
                // Dividing by 1000 turns the millisecond clock into whole seconds. For example,
                // 1,700,000,000,123 becomes 1,700,000,000.
                map.put("timestamp", System.currentTimeMillis() / 1000);
                DiDiBaseApiResponse response = diDiClient.getMembers(map);
                // Expects data to be a map that holds a records entry. That entry is turned back
                // into text and parsed as a list of maps.
                List<Map<String, Object>> records = (List) JSON.parseObject(((Map) response.getData()).get("records").toString(), new TypeReference<List<Map<String, Object>>>() {
                });
                if (CollectionUtils.isNotEmpty(records)) {
                    // Only a record whose phone, read as a string, equals the local phone is
                    // linked. The search may return records that do not match it.
                    Optional<Map<String, Object>> first = records.stream().filter(s -> s.get("phone") != null && s.get("phone").toString().equals(map.get("phone"))).findFirst();
                    first.ifPresent(s -> {
                        //关联员工的滴滴id
                        Map<String, Object> updateMap = new HashMap<>();
                        // The link is written locally before the edit call, so it stays stored
                        // even if that edit then fails and throws.
                        updateMap.put("bid", employee.get("bid").toString());
                        updateMap.put("dd_user_id", s.get("id"));
                        employeeService.update(cid, updateMap);
                        HashMap<String, Object> reqMap = new HashMap<>();
                        reqMap.put("member_id", s.get("id"));
                        // On this path the data is plain JSON. The add and edit paths below encode
                        // non-ASCII characters as Unicode escapes.
                        reqMap.put("data", JSON.toJSONString(ddMap));
                        DiDiBaseApiResponse apiResponse1 = diDiClient.editSingleMember(reqMap);
                        if (apiResponse1.getErrno() != 0) {
                            log.error("【示例客户】【滴滴】更新员工信息失败,info={}", JSON.toJSONString(reqMap));
                            throw new BizException("【示例客户】【滴滴】更新员工信息失败,message={}", apiResponse1.getErrmsg());
                        }
                    });
                } else {
                    //2.1.2查询员工没有，调用新增员工
                    map.put("data", UnicodeUtil.toUnicode(JSON.toJSONString(ddMap)));//中文转为Unicode编码
                    // The lookup map is reused as the add request. Dropping the paging and phone
                    // keys leaves only timestamp and data.
                    map.remove("offset");
                    map.remove("length");
                    map.remove("phone");
                    DiDiBaseApiResponse<Map<String, Object>> apiResponse = diDiClient.addSingleMember(map);
                    if (apiResponse.getErrno() != 0) {
                        log.error("【示例客户】【滴滴】新增员工失败,info={}", JSON.toJSONString(map));
                        throw new BizException("【示例客户】【滴滴】新增员工失败,message={}", apiResponse.getErrmsg());
                    } else {
                        Map<String, Object> hashMap = new HashMap<>();
                        Map<String, Object> data = apiResponse.getData();
                        hashMap.put("bid", employee.get("bid"));
                        // The add response must carry an id. It becomes the employee's dd_user_id,
                        // so the next sync takes the edit path.
                        hashMap.put("dd_user_id", data.get("id").toString());
                        employeeService.update(cid, hashMap);
                    }
                }

            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("member_id", employee.get("dd_user_id"));
                map.put("data", UnicodeUtil.toUnicode(JSON.toJSONString(ddMap)));
                DiDiBaseApiResponse response = diDiClient.editSingleMember(map);
                if (response.getErrno() != 0) {
                    log.error("【示例客户】【滴滴】更新员工信息失败,info={}", JSON.toJSONString(map));
                    throw new BizException("【示例客户】【滴滴】更新员工信息失败,message={}", response.getErrmsg());
                }
            }
            count++;
        }
        return count;
    }

    /**
     * Returns null for a null or blank code. Otherwise it searches project-type budget centers by
     * that name, asking for one record. If none is found it creates one whose name and
     * out_budget_id are both the code, with zero quota and cycle, and returns the new id.
     * Otherwise it returns the first record's id. A non-zero errno on either call throws
     * BizException.
     */
    private String queryOrInsertCostCenter(Object costCenter) {
        if (costCenter == null || StringUtils.isBlank(costCenter.toString())) {
            return null;
        }
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("name", costCenter);
        queryMap.put("type", DDDeptType.PROJECT.getType());
        queryMap.put("offset", 0);
        queryMap.put("length", 1);
        DiDiBaseApiResponse centerUrl = diDiClient.getBudgetCenterUrl(queryMap);
        if (centerUrl.getErrno() != 0) {
            throw new BizException("【示例客户】【滴滴】查询成本中心失败");
        }
        DDOrgResult data = JSON.parseObject(centerUrl.getData().toString(), DDOrgResult.class);
        if (CollectionUtils.isEmpty(data.getRecords())) {
            //没有则增加
            Map<String, Object> createOrg = new HashMap<>();
            createOrg.put("type", DDDeptType.PROJECT.getType());
            createOrg.put("name", costCenter);
            createOrg.put("out_budget_id", costCenter);
            createOrg.put("total_quota", 0);
            createOrg.put("budget_cycle", 0);
            DiDiBaseApiResponse apiResponse = diDiClient.addBudgetCenter(createOrg);
            if (apiResponse.getErrno() != 0) {
                throw new BizException("【示例客户】【滴滴】插入成本中心失败");
            }
            return (String) ((Map) apiResponse.getData()).get("id");
        }
        //有则获取到id
        OrgRecord orgRecord = data.getRecords().get(0);
        return orgRecord.getId();
    }

    /**
     * Maps each department's did, as a string, to its dd_org_id, dropping departments that have
     * not been synced. Collectors.toMap throws IllegalStateException if two rows share a did.
     */
    private Map<String, Object> getDeptMaps(Long cid) {
        List<Map<String, Object>> orgMaps = orgService.queryList(cid);
        if (orgMaps.isEmpty()) {
            return null;
        }
        return orgMaps.stream().filter(s -> s.get("dd_org_id") != null)
                .collect(Collectors.toMap(s -> s.get("did").toString(), s -> s.get("dd_org_id")));
    }

    /**
     * Maps eid to mobile_number for the given employees' contact rows. Keys keep their raw type,
     * so lookups by employee eid only match equal objects. Collectors.toMap throws
     * NullPointerException on a null mobile_number and IllegalStateException on a repeated eid.
     */
    private Map<Object, Object> getPhoneMaps(List<Map<String, Object>> employees, Long cid) {
        List<Object> eids = employees.stream().map(s -> s.get("eid")).collect(Collectors.toList());
        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("eid").in(eids));
        List<Map<String, Object>> maps = contactService.queryList(cid, criteria);
        if (CollectionUtils.isEmpty(maps)) {
            return null;
        }
        return maps.stream().collect(Collectors.toMap(s -> s.get("eid"), s -> s.get("mobile_number")));
    }

    /**
     * Returns the number of departments whose create or edit call succeeded. A null or empty list
     * returns 0.
     */
    @Override
    public int syncDept(Long cid, List<Map<String, Object>> orgMaps) {
        //1.排序
        if (CollectionUtils.isEmpty(orgMaps)) {
            return 0;
        }
        // Sorted oldest first, so a parent created before its child is sent first. Every map needs
        // a gmt_create in "yyyy-MM-dd HH:mm:ss" format, or parsing throws.
        orgMaps = orgMaps.stream().sorted((o1, o2) -> {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime time1 = LocalDateTime.parse(o1.get("gmt_create").toString(), formatter);
            LocalDateTime time2 = LocalDateTime.parse(o2.get("gmt_create").toString(), formatter);
            return time1.compareTo(time2);
        }).collect(Collectors.toList());
        //2.遍历添加部门
        int count = 0;
        for (Map<String, Object> orgMap : orgMaps) {
            // Departments are handled one at a time in sorted order. A failed remote call adds 0,
            // while a department missing locally throws and ends the loop.
            count += addOrUpdateDept(cid, orgMap);
        }
        log.info("共{}个部门，新增成功{}个", orgMaps.size(), count);
        return count;
    }

    /**
     * Stores the new remote id as dd_org_id on the local department row selected by bid.
     */
    private void updateWorkUnit(Long cid, Map<String, Object> orgMap, String id) {
        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("bid").eq(orgMap.get("bid")));
        Map<String, Object> map = new HashMap<>(2);
        map.put("bid", orgMap.get("bid"));
        map.put("dd_org_id", id);
        orgService.update(cid, map);
    }

    /**
     * Loads the department and its parent in one query. Because the parent is read fresh from
     * storage, a parent created earlier in the same syncDept loop is already seen with its new
     * dd_org_id. Throws when neither row exists.
     */
    private int addOrUpdateDept(Long cid, Map<String, Object> orgMap) {
        //1.查询map中所有部门与其父
        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("did").in(Arrays.asList(orgMap.get("did"), orgMap.get("parent_did"))));
        List<Map<String, Object>> maps = orgService.queryList(cid, criteria);
        if (CollectionUtils.isEmpty(maps)) {
            throw new BizException("未查询到部门信息");
        }
        // Collectors.toMap throws IllegalStateException if the query returns two rows with the
        // same did.
        Map<Object, Map<String, Object>> didMap = maps.stream().collect(Collectors.toMap(s -> s.get("did"), s -> s));
        //2.如果没有滴滴id则新增,有则更新
        if (orgMap.get("dd_org_id") == null) {
            return insertOrg(orgMap, cid, didMap);
        }
        // The edit sends only id, name and a zero quota. It returns 1 on errno 0 and 0 otherwise,
        // without throwing.
        Map<String, Object> map = new HashMap<>();
        map.put("id", orgMap.get("dd_org_id"));
        map.put("total_quota", 0);
        map.put("name", orgMap.get("name"));
        DiDiBaseApiResponse response = diDiClient.editBudgetCenter(map);
        return 0 == response.getErrno() ? 1 : 0;
    }

    /**
     * Creates a department-type budget center with zero quota and cycle, using unit_code as
     * out_budget_id. On success it stores the returned id locally and returns 1; otherwise it
     * returns 0.
     */
    private int insertOrg(Map<String, Object> orgMap, Long cid, Map<Object, Map<String, Object>> didMap) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("name", orgMap.get("name").toString());
        map.put("type", DDDeptType.DEPT.getType());
        map.put("budget_cycle", 0);
        map.put("total_quota", 0f);
        map.put("out_budget_id", orgMap.get("unit_code"));
        map.put("timestamp", System.currentTimeMillis() / 1000);
        Map<String, Object> parentMap = didMap.get(orgMap.get("parent_did"));
        // parent_id is sent only when the parent exists locally and already has a remote id.
        // Otherwise the department is created without one.
        if (!MapUtils.isEmpty(parentMap) && parentMap.get("dd_org_id") != null) {
            map.put("parent_id", parentMap.get("dd_org_id").toString());
        }

        DiDiBaseApiResponse response = diDiClient.addBudgetCenter(map);

        log.info("滴滴添加部门接口调用成功,name={}", orgMap.get("name"));
        if (0 == response.getErrno()) {
            // The response data is parsed as a string-to-string map so that its id can be read.
            Map<String, String> data = (Map) JSON.parseObject(response.getData().toString(), new TypeReference<Map<String, String>>() {
            });
            String id = data.get("id");
            updateWorkUnit(cid, orgMap, id);
            return 1;
        }
        return 0;
    }

    /**
     * Throws BizException when the employee row or its dd_user_id is missing. Success of the
     * remote delete is judged by errmsg equalling "success", ignoring case, not by errno. The
     * method returns 1 only after the local link is cleared.
     */
    @Override
    public int deleteMember(Long cid, String bid) {
        String[] fields = {"bid", "eid", "did", "cid", "full_name", "employee_code", "mt_user_id", "dd_user_id", "company_email_address"};
        StopWatch watch = new StopWatch();
        watch.start("delete emp");
        List<Map<String, Result>> maps = employeeService.queryListByBidsWithIgnore(cid, fields, Collections.singletonList(bid));
        if (CollectionUtils.isEmpty(maps)) {
            throw new BizException("【示例客户】【滴滴】未查询到用户消息，删除员工失败");
        }
        Map<String, Result> map = maps.get(0);
        Result userId = map.get("dd_user_id");
        if (userId == null) {
            throw new BizException("【示例客户】【滴滴】未查询到该用户（eid={}）美团id", map.get("eid"));
        }

        //删除该员工
        Map<String, Object> deleteMap = new HashMap<>();
        deleteMap.put("member_id", userId.value);
        DiDiBaseApiResponse<Map<String, Object>> response = diDiClient.delMember(deleteMap);
        log.info("【示例客户】【滴滴】滴滴删除员工结果={}", JSON.toJSONString(response));
        if (!"success".equalsIgnoreCase(response.getErrmsg())) {
            throw new BizException("【示例客户】【滴滴】删除员工失败");
        }
        Map<String, Object> updateMap = new HashMap<>();
        // Clearing the id means a later syncEmployee treats the employee as unlinked and looks
        // them up by phone again.
        updateMap.put("dd_user_id", null);
        updateMap.put("bid", bid);
        employeeService.update(cid, updateMap);
        return 1;
    }

    /**
     * Mirrors deleteMember for a department row. After dd_org_id is cleared, getDeptMaps drops the
     * department and a later syncDept creates it again.
     */
    @Override
    public int deleteOrg(Long cid, String bid) {
        String[] fields = {"bid", "did", "cid", "name", "mt_org_id", "dd_org_id"};
        StopWatch watch = new StopWatch();
        watch.start("delete emp");
        List<Map<String, Result>> maps = orgService.queryListByBidsWithIgnore(cid, fields, Collections.singletonList(bid));
        if (CollectionUtils.isEmpty(maps)) {
            throw new BizException("【示例客户】【滴滴】未查询到部门消息，删除部门失败");
        }
        Map<String, Result> map = maps.get(0);
        Result orgId = map.get("dd_org_id");
        if (orgId == null) {
            // Fails when the department row has no dd_org_id, meaning it was never synced.
            throw new BizException("【示例客户】【滴滴】未查询到该部门滴滴id=", map.get("did"));
        }
        //删除该部门
        Map<String, Object> deleteMap = new HashMap<>();
        deleteMap.put("id", orgId.value);
        DiDiBaseApiResponse<Map<String, Object>> response = diDiClient.delBudgetCenter(deleteMap);
        log.info("【示例客户】【滴滴】滴滴删除部门结果={}", JSON.toJSONString(response));
        // As with members, success is judged by errmsg rather than errno, and the local id is kept
        // when the delete fails.
        if (!"success".equalsIgnoreCase(response.getErrmsg())) {
            throw new BizException("【示例客户】【滴滴】删除部门失败");
        }
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("dd_org_id", null);
        updateMap.put("bid", bid);
        orgService.update(cid, updateMap);
        return 1;
    }
}
