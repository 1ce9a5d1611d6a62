/*
 * Reads and creates employee records through two HR APIs: a query API for lookups by eid or
 * identity code, and a core API that saves a new employee. Lookups request only the columns in
 * baseColumn, split eid lists into chunks of 200 sent through _listByEids, and throw BizException
 * when a remote response reports failure. findByIdentityCode picks one record among several that
 * share an identity code, preferring any that is not terminated and otherwise the latest leave
 * date.
 */
package com.drararix.pti.id.induction.biz.service.hr;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.pti.id.induction.biz.mapstruct.WoquMapping;
import com.drararix.pti.id.induction.biz.service.hr.dto.EmployeeExtDto;
import com.drararix.pti.id.induction.biz.service.hr.dto.WoquEmpDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmployeeService {

    private static final Logger log = LoggerFactory.getLogger(EmployeeService.class);


    @Autowired
    private HrEmployeeQueryApi employeeQueryApi;

    @Autowired
    private HrCommonEmployeeApi employeeApi;

    @Autowired
    private WoquMapping mapping;

    /**
     * Columns fetched by every query here; identity_code and gmt_leave are included because
     * findByIdentityCode reads the hiring status and leave date of the returned rows.
     */
    private String[] baseColumn = new String[]{
            "eid", "employee_code", "did", "full_name", "hiring_status", "company_email_address", "identity_code", "gmt_leave"
    };

    /**
     * Maps the given DTO into a one-element batch save request for its cid and returns the first
     * employee mapped back from the response data; a failed response raises BizException carrying
     * the remote message.
     */
    public WoquEmpDTO addEmp(WoquEmpDTO woquEmpDTO){
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.error("createNewEmployee----> {}", JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (!response.isSuccess()) {
            throw new BizException("WoquEmployeeRemoteCloudService_createNewEmployee:请求失败，失败原因：" + response.getMsg());
        }
        // The local named mapping is already in scope in its own initializer, so this. is needed
        // to reach the injected mapper; the response data is turned into JSON with Gson before it
        // is mapped back.
        List<WoquEmpDTO> mapping = this.mapping.mapping(GsonUtil.toJson(response.getData()), WoquEmpDTO.class);
        return mapping.get(0);
    }


    public EmployeeDto findByIdentityCode(Long cid, String identityCode, boolean filterTerminated) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(identityCode)) {
            return null;
        }
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, baseColumn);
        request.addEqCondinton("identity_code", identityCode);
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败");
            throw new BizException("获取人事高性能接口失败");
        }
        List<EmployeeDto> data = resp.getData();

        if (Argument.isEmpty(data)) {
            return null;
        }
        // prefer an employee who is not terminated
        Optional<EmployeeDto> optional = data.stream().filter(i -> {
            if (Argument.isNotBlank(i.getHiringStatus())) {
                if (i.getHiringStatus().equals(HiringStatusEnum.Terminated.name())) {
                    return false;
                }
            }
            return true;
        }).findFirst();
        if (optional.isPresent()) {
            return optional.get();
        }

        // At this point every returned record is terminated; callers passing true get null instead
        // of a former employee.
        if (filterTerminated) {
            return null;
        }

        // otherwise take the terminated employee with the latest leave date
        List<EmployeeExtDto> filterGmtLeaveEmp = data.stream().map(i -> new EmployeeExtDto(i))
                .filter(i -> i.getAndFormatGmtLeave() != null)
                .collect(Collectors.toList());
        // Records whose gmt_leave is blank are dropped, so with two terminated records where only
        // one has a leave date, the dated one is returned; if none has a date, the first record is
        // returned.
        if (Argument.isEmpty(filterGmtLeaveEmp)) {
            return data.get(0);
        }
        Optional<EmployeeExtDto> maxOptional = filterGmtLeaveEmp.stream()
                .max(Comparator.comparing(EmployeeExtDto::getAndFormatGmtLeave));
        if (maxOptional.isPresent()) {
            return maxOptional.get().getEmp();
        }

        return filterGmtLeaveEmp.get(0).getEmp();
    }


    /**
     * Unlike the other checks, eid is only tested for null, so zero or negative ids still reach
     * the query.
     */
    public EmployeeDto findByEid(Long cid, Integer eid) {
        if (Argument.isNotPositive(cid)
                || Argument.isNull(eid)) {
            return null;
        }
        List<EmployeeDto> employeeDtoList = this.listByEids(cid, Collections.singletonList(eid));
        if (Argument.isEmpty(employeeDtoList)) {
            return null;
        }
        return employeeDtoList.get(0);
    }


    public List<EmployeeDto> listByEids(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid)
                || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        // Lists.partition splits the eids into consecutive chunks of at most 200 with one remote
        // query each, so 401 ids cost three calls (200, 200, 1).
        int limitSize = 200;
        List<List<Integer>> dataList = Lists.partition(eids, limitSize);
        List<EmployeeDto> resp = new ArrayList<>();
        dataList.forEach(tempEids -> {
            List<EmployeeDto> dtoList = _listByEids(cid, tempEids);
            if (Argument.isNotEmpty(dtoList)) {
                resp.addAll(dtoList);
            }
        });
        return resp;
    }


    public Map<Integer, EmployeeDto> listMapByEids(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid)
                || Argument.isEmpty(eids)) {
            return Collections.EMPTY_MAP;
        }
        int limitSize = 200;
        List<List<Integer>> dataList = Lists.partition(eids, limitSize);
        List<EmployeeDto> resp = new ArrayList<>();
        dataList.forEach(tempEids -> {
            List<EmployeeDto> dtoList = _listByEids(cid, tempEids);
            if (Argument.isNotEmpty(dtoList)) {
                resp.addAll(dtoList);
            }
        });
        if (Argument.isEmpty(resp)) {
            return Collections.EMPTY_MAP;
        }
        // toMap throws IllegalStateException if two returned employees share an eid.
        return resp.stream().collect(Collectors.toMap(EmployeeDto::getEid, Function.identity()));
    }


    /**
     * Sends the chunk as it is, without the positive-id filtering or de-duplication that
     * DeptService applies, and returns the response data, which may be null; listByEids skips
     * empty results.
     */
    private List<EmployeeDto> _listByEids(Long cid, List<Integer> eids) {
        EmployeeQueryRequest request = new EmployeeQueryRequest(cid, baseColumn);
        request.setEids(eids);
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmpInfoByCond(request);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败");
            throw new BizException("获取人事高性能接口失败");
        }
        return resp.getData();
    }


}
