/*
 * Wraps the HR employee query API for device code. Each public method checks its arguments, builds
 * an EmployeeRequest or an EmployeeQueryRequest with a column list, and calls the API. When the
 * response reports failure it throws BizException; otherwise it returns the response data. Bad
 * input returns an empty list, an empty page, null or 0 without any call. A device employee number
 * is resolved through the company's device config: with no config it is taken as the eid, and with
 * a config its empNo rule names the field to match. Lookups by many eids or job numbers are sent
 * in batches of 200.
 */
package com.drararix.pti.device.biz.core.employee;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 封装下人事高性能接口调用
 */

@Slf4j
@Service("employeeService")
public class EmployeeService {

    @Autowired
    private HrEmployeeQueryApi employeeQueryApi;

    /**
     * Supplies the per-company config whose empNo rule decides how a device employee number is
     * matched.
     */
    @Autowired
    private DeviceConfigService deviceConfigService;

    /**
     * Default columns for findEmpInfoByCond requests. Every request built with it shares this one
     * array.
     */
    private String baseColumn[] = {"eid", "employee_code", "did", "full_name", "hiring_status", "company_email_address","gmt_leave"};

    /**
     * Passes the request straight to findEmployee. A null request or a non-positive cid returns an
     * empty list without calling the API.
     */
    public List<EmployeeDto> list(EmployeeRequest req) {
        if (req == null || Argument.isNotPositive(req.getCid())) {
            return Collections.emptyList();
        }
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmployee(req);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败_findEmployeePage msg: {} , details： {}", resp.getMsg(), resp.getDetails());
            // The remote message is rethrown, so callers see the API's own error text.
            throw new BizException(resp.getMsg());
        }
        return resp.getData();
    }

    /**
     * Has the same guard as list, but returns a Page built from three zeros instead of an empty
     * list.
     */
    public Page<EmployeeDto> pageList(EmployeeRequest req) {
        if (req == null || Argument.isNotPositive(req.getCid())) {
            return new Page(0, 0, 0);
        }
        Response<Page<EmployeeDto>> resp = employeeQueryApi.findEmployeePage(req);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败_findEmployeePage msg: {} , details： {}", resp.getMsg(), resp.getDetails());
            throw new BizException(resp.getMsg());
        }
        return resp.getData();
    }

    /**
     * Fetches the base columns for the employees with this did, sent as a one-element string list.
     * A null did or a non-positive cid returns an empty list.
     */
    public List<EmployeeDto> findBaseInfoByDid(Long cid, Integer did) {
        if (Argument.isNotPositive(cid) || Argument.isNull(did)) {
            return Collections.EMPTY_LIST;
        }
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, baseColumn);
        request.setDids(Collections.singletonList(did.toString()));
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败 msg: {} , details： {}", resp.getMsg(), resp.getDetails());
            // Throws a fixed message; the remote message and details go only to the log.
            throw new BizException("获取人事高性能接口失败");
        }
        return resp.getData();
    }

    /**
     * Delegates to listByEids with a one-element list and returns the first row, or null when the
     * guard fails or nothing matches. A non-blank rule is fetched as an extra column.
     */
    public EmployeeDto findByEid(Long cid, Integer eid, String rule) {
        if (Argument.isNotPositive(cid) || Argument.isNull(eid)) {
            return null;
        }
        List<EmployeeDto> employeeDtoList = listByEids(cid,Collections.singletonList(eid),rule);
        if (Argument.isEmpty(employeeDtoList)){
            return null;
        }
        return employeeDtoList.get(0);
    }

    /**
     * Calls _listByEids once per slice of at most 200 eids and joins the results in slice order.
     * For example, 450 eids make three calls: 200, 200 and 50.
     */
    public List<EmployeeDto> listByEids(Long cid,List<Integer> eids,String rule){
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        final int limitSize = 200;
        //分割eid集合
        List<List<Integer>> dataList = Lists.partition(eids,limitSize);
        List<EmployeeDto> resp = new ArrayList<>();
        dataList.forEach(tempEids->{
            // A failing slice throws, and the rows already gathered are lost.
            List<EmployeeDto> dtoList = _listByEids(cid,tempEids,rule);
            // Null or empty slice results are skipped, so addAll never receives null.
            if (Argument.isNotEmpty(dtoList)){
                resp.addAll(dtoList);
            }
        });
        return resp;
    }

    /**
     * With a non-blank rule, the columns are five of the base columns plus the rule column,
     * leaving out eid and gmt_leave. Otherwise baseColumn is used.
     */
    private List<EmployeeDto> _listByEids(Long cid, List<Integer> eids, String rule) {
        EmployeeQueryRequest request = null;
        if (StringUtils.isNotBlank(rule)) {
            request = new EmployeeQueryRequest(cid, new String[]{"employee_code", "did", "full_name", "hiring_status", "company_email_address", rule});
        } else {
            request = new EmployeeQueryRequest(cid, baseColumn);
        }
        request.setEids(eids);
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败 findEmpInfoByCond msg: {} details: {}", resp.getMsg(), resp.getDetails());
            throw new BizException("获取人事高性能接口失败");
        }
        return resp.getData();
    }

    /**
     * 根据规则查询 在职人员优先
     *
     * @param cid
     * @param rule
     * @param value
     * @return
     */
    public EmployeeDto findByRule(Long cid, String rule, String value) {
        // Any blank argument or a non-positive cid returns null without querying.
        if (Argument.isNotPositive(cid) || Argument.isBlank(rule) || Argument.isBlank(value)) {
            return null;
        }
        List<EmployeeDto> data = listByRule(cid, rule, value);
        if (Argument.isEmpty(data)) {
            return null;
        }
        // A single match is returned as it is, whatever its hiring status.
        if (data.size() == 1) {
            return data.get(0);
        }
        // Among several matches, the first whose hiring status is non-blank and not Terminated
        // wins. For example, with statuses [Terminated, blank, other] the third row is returned.
        // If none qualifies, the first row is used.
        Optional<EmployeeDto> optional = data.stream().filter(i -> Argument.isNotBlank(i.getHiringStatus()) && !i.getHiringStatus().equals(HiringStatusEnum.Terminated.name())).findFirst();
        if (optional.isPresent()) {
            return optional.get();
        }
        return data.get(0);
    }

    /**
     * Queries the base columns with one equality condition, rule column equals value. Unlike
     * listByEids, a failed guard returns null, not an empty list.
     */
    public List<EmployeeDto> listByRule(Long cid, String rule, String value) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(rule) || Argument.isBlank(value)) {
            return null;
        }
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, baseColumn);
        request.addEqCondinton(rule, value);
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败");
            throw new BizException("获取人事高性能接口失败");
        }
        return resp.getData();
    }

    /**
     * 根据设备号，获取出对应员工号的的信息
     *
     * @param cid    公司号
     * @param empNo 设备中的员工号
     * @return 员工信息 如果未找到，则返回null
     */
    public EmployeeDto findEmpByRule4Device(Long cid, String empNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(empNo)) {
            return null;
        }
        // A null config means no empNo rule is set for the company, so empNo is read as the eid
        // itself.
        PtiDeviceConfigDO config = deviceConfigService.get(cid);

        Integer eid = 0;
        if (Argument.isNull(config)) {
            try {
                if (isIllegalData4Eid(cid, empNo)) {
                    return null;
                }
                eid = Integer.valueOf(empNo);
                // Passing a null rule makes findByEid request baseColumn.
                return findByEid(cid, eid, null);
            } catch (NumberFormatException e) {
                log.error("empNo转eid失败 cid: {} empNo: {}", cid, empNo);
                return null;
            } catch (Exception e) {
                log.error("findEmpByRule4Device 查询员工失败 , cid: {} empNo: {}", cid, empNo);
                return null;
            }
        }
        String rule = config.getEmpNoRule();
        // With rule "eid", a non-numeric empNo counts as illegal in isIllegalData4Eid, so null is
        // returned.
        if (StringUtils.equals("eid", rule) && isIllegalData4Eid(cid, empNo)) {
            return null;
        }
        // For any other rule, and for a legal eid, matching goes through findByRule, so a
        // non-terminated employee is preferred among several matches.
        return findByRule(cid, rule, empNo);
    }

    /**
     * @param cid
     * @param empNo 工号
     * @return 查到返回 eid 规则为 eid的情况下 返回empNo ，未查到则返回 0
     */
    public Integer findEidByRule4Device(Long cid, String empNo) {
        // Mirrors findEmpByRule4Device but returns the eid, with 0 meaning bad input or no match.
        if (Argument.isNotPositive(cid) || Argument.isBlank(empNo)) {
            return 0;
        }
        PtiDeviceConfigDO config = deviceConfigService.get(cid);
        Integer eid = 0;
        if (Argument.isNull(config)) {
            try {
                if (isIllegalData4Eid(cid, empNo)) {
                    return 0;
                }
                eid = Integer.valueOf(empNo);
                // Without a config, the parsed number is returned without checking that such an
                // employee exists.
                return eid;
            } catch (NumberFormatException e) {
                log.error("empNo转eid失败 cid: {} empNo: {}", cid, empNo);
                return eid;
            }
        }
        String rule = config.getEmpNoRule();
        if (StringUtils.equals("eid", rule) && isIllegalData4Eid(cid, empNo)) {
            return 0;
        }
        // Unlike findEmpByRule4Device, an API failure here propagates as BizException instead of
        // becoming 0.
        EmployeeDto emp = findByRule(cid, rule, empNo);
        if (emp != null) {
            eid = emp.getEid();
        }
        return eid;
    }

    /**
     * Matches by employee code. When several rows share the code, a non-terminated one is
     * preferred, as in findByRule; otherwise the first row is returned.
     */
    public EmployeeDto findBaseInfoByJobNo(Long cid, String jobNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(jobNo)) {
            return null;
        }
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, baseColumn);
        request.setEmployeeCodes(Collections.singletonList(jobNo));
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
        if (!resp.isSuccess()) {
            throw new BizException(resp.getMsg());
        }
        List<EmployeeDto> data = resp.getData();
        if (Argument.isEmpty(data)) {
            return null;
        }
        Optional<EmployeeDto> optional = data.stream().filter(i -> Argument.isNotBlank(i.getHiringStatus()) && !i.getHiringStatus().equals(HiringStatusEnum.Terminated.name())).findFirst();
        if (optional.isPresent()) {
            return optional.get();
        }
        return data.get(0);
    }

    /**
     * Sends the codes in slices of 200 and joins the results. A failed guard returns null rather
     * than an empty list.
     */
    public List<EmployeeDto> findBaseInfoByJobNos(Long cid, List<String> jobNos) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(jobNos)) {
            return null;
        }
        List<List<String>> jobNosList = Lists.partition(jobNos, 200);

        // One request object is reused: each pass replaces only its employee codes, so everything
        // else carries over between calls.
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, baseColumn);
        List<EmployeeDto> respData = new ArrayList<>();
        for (List<String> itemJobNos : jobNosList) {
            request.setEmployeeCodes(itemJobNos);
            Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
            if (!resp.isSuccess()) {
                // A failing batch throws and drops the rows already gathered.
                throw new BizException(resp.getMsg());
            }
            List<EmployeeDto> data = resp.getData();
            if (Argument.isEmpty(data)) {
                continue;
            }
            respData.addAll(data);
        }
        return respData;
    }

    /**
     * 根据员工是否为离职，离职返回true
     */
    public boolean isTerminatedOrIllegal(Long cid, Integer eid) {
        // Non-positive ids count as terminated, so callers treat them as unusable.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid)) {
            return true;
        }
        // An empty rule makes _listByEids use baseColumn, which includes hiring_status.
        EmployeeDto emp = findByEid(cid, eid, "");
        // An employee that cannot be found also counts as terminated or illegal.
        if (emp == null) {
            return true;
        }
        // Only an exact Terminated status gives true; a blank or null status gives false.
        return StringUtils.equals(HiringStatusEnum.Terminated.name(), emp.getHiringStatus());
    }

    /**
     * 查询员工 手机号 邮箱
     *
     * @param cid
     * @param eid
     * @return
     */
    public EmployeeDto findConcatInfoByEid(Long cid,Integer eid){
        // Has no argument guard, so cid and eid reach the API as given. Two contact fields are
        // selected from the CONTACT category.
        EmployeeRequest request = new EmployeeRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.addSelectField(CategoryTableEnum.CONTACT,"mobile_number")
                .addSelectField(CategoryTableEnum.CONTACT,"personal_email_address");
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmployee(request);
        if (!resp.isSuccess()){
            throw new BizException("调用微服务查询员工联系信息失败 employeeQueryApi.findEmployee "+resp.getMsg());
        }
        // Only the first row is returned, or null when the data is empty.
        return Argument.isEmpty(resp.getData()) ? null : resp.getData().get(0);
    }

    /**
     * Returns true when empNo is not a plain decimal int, so callers can reject it before using it
     * as an eid. For example, "12" is legal, while "12a" and "2147483648" (too large for an int)
     * are not.
     */
    private boolean isIllegalData4Eid(Long cid, String empNo) {
        Integer eid;
        try {
            eid = Integer.valueOf(empNo);
        } catch (NumberFormatException e) {
            log.error("非法参数无法转为eid cid: {} empNo: {}", cid, empNo);
            return true;
        }
        // Round-trip check: the parsed number must print back exactly as empNo, so "007" (parsed
        // to 7, printed "7") or "+7" counts as illegal. A non-numeric empNo counts as illegal
        // too.
        boolean illegal = !StringUtils.equals(eid.toString(), empNo);
        if (illegal) {
            log.error("非法参数无法转为eid cid: {} empNo: {}", cid, empNo);
        }
        return illegal;
    }

}
