// Stand-in for the maker's HR service behind com.drararix.hr.core.api.common.HrCommonEmployeeApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api.common;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeInfoDto;
import com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonWithDrawDimissionRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeEidsRequest;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import org.springframework.stereotype.Service;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Employees of the in-memory HR store: lists filtered by the request, saves, dimissions.
 */
@Service
public class LocalHrCommonEmployeeApi implements HrCommonEmployeeApi {

    private final HrMemoryStore store;

    public LocalHrCommonEmployeeApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest request) {
        Long cid = request.getCid();
        List<Employee> found = store.employees(cid).values().stream()
                .filter(e -> HrMemoryStore.anyOf(request.getEids(), e.eid))
                .filter(e -> HrMemoryStore.anyOf(request.getDids(), HrMemoryStore.value(e, "did")))
                .filter(e -> HrMemoryStore.statusAnyOf(request.getHiringStatus(), HrMemoryStore.value(e, "hiringStatus")))
                .filter(e -> HrMemoryStore.anyOf(request.getStatusList(), 0))
                .filter(e -> request.getSearchKey() == null || String.valueOf(HrMemoryStore.value(e, "fullName")).contains(request.getSearchKey())
                        || String.valueOf(HrMemoryStore.value(e, "employeeCode")).contains(request.getSearchKey()))
                .filter(e -> matchesAll(cid, e, request.getConditions()))
                .sorted((a, b) -> a.eid.compareTo(b.eid))
                .collect(Collectors.toList());
        CommonColumnCodesDTO codes = request.getColumnCodes() == null ? new CommonColumnCodesDTO() : request.getColumnCodes();
        return Response.success(HrMemoryStore.page(found, request.getNowPageIndex(), request.getPageSize(),
                e -> HrMemoryStore.toDto(e, codes.getHireColumnCodes(), codes.getPersonalColumnCodes(), codes.getConcatColumnCodes())));
    }

    private boolean matchesAll(Long cid, Employee e, List<HrCommonConditionDTO> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return true;
        }
        Map<String, Object> row = store.employeeRow(cid, e, HrMemoryStore.CONTACT);
        row.putAll(store.employeeRow(cid, e, HrMemoryStore.PERSONAL_PROFILE));
        return conditions.stream().allMatch(c -> HrMemoryStore.matches(row, c.getFieldName(), c.getCompareType(), c.getCompareVal()));
    }

    @Override
    public Response<Page<CommonEmployeeDTO>> listV2(CommonEmployeeQueryRequest request) {
        return list(request);
    }

    @Override
    public Response<CommonEmployeeDTO> findDetailOne(CommonEmployeeRequest request) {
        Employee e = find(request.getCid(), request.getEid(), request.getEmployeeCode());
        if (e == null) {
            // as the HR service answers a lookup that finds no one: success without data
            return Response.success(null);
        }
        CommonColumnCodesDTO codes = request.getColumnCodes() == null ? new CommonColumnCodesDTO() : request.getColumnCodes();
        return Response.success(HrMemoryStore.toDto(e, codes.getHireColumnCodes(), codes.getPersonalColumnCodes(), codes.getConcatColumnCodes()));
    }

    private Employee find(Long cid, Integer eid, String employeeCode) {
        Employee e = store.employee(cid, eid);
        return e != null ? e : store.employeeByCode(cid, employeeCode);
    }

    @Override
    public Response<List<Map<String, Object>>> saveBatch(CommonEmployeeSaveRequest request) {
        if (request.getData() == null || request.getData().isEmpty()) {
            return Response.error("no employee to save");
        }
        // As the callers read it: the saved employees in their JSON form.
        List<Map<String, Object>> saved = new ArrayList<>();
        for (CommonEmployeeDTO dto : request.getData()) {
            saved.add(HrMemoryStore.convert(HrMemoryStore.toDto(store.saveEmployee(request.getCid(), dto), null, null, null), Map.class));
        }
        return Response.success(saved);
    }

    @Override
    public Response<Map<String, Object>> dimission(CommonEmployeeDimissionRequest request) {
        Map<String, Object> values = HrMemoryStore.convert(request, Map.class);
        return leave(request.getCid(), request.getEid(), request.getEmployeeCode(), values);
    }

    @Override
    public Response<Map<String, Object>> dimissionExt(CommonEmployeeDimissionExtRequest request) {
        Map<String, Object> values = new LinkedHashMap<>();
        HrMemoryStore.putCamel(values, request.getDimissionMap());
        return leave(request.getCid(), request.getEid(), request.getEmployeeCode(), values);
    }

    /** Records the dimission and sets the employee's hire section to it; answers the employee's eid and code. */
    private Response<Map<String, Object>> leave(Long cid, Integer eid, String employeeCode, Map<String, Object> values) {
        Employee e = find(cid, eid, employeeCode);
        if (e == null) {
            return Response.error("employee not found");
        }
        values.keySet().removeIf(k -> k.startsWith("operator") || "cid".equals(k));
        values.put("eid", e.eid);
        values.put("employeeCode", HrMemoryStore.value(e, "employeeCode"));
        values.put("valid", 1);
        values.remove("bid");
        store.saveRow(cid, HrMemoryStore.DIMISSION, values);
        values.remove("valid");
        values.remove("eid");
        HrMemoryStore.putCamel(e.hire, values);
        Object leaveDay = values.get("gmtLeave");
        boolean left = leaveDay == null || !LocalDate.parse(String.valueOf(leaveDay).substring(0, 10)).isAfter(LocalDate.now());
        e.hire.put("hiringStatus", left ? HiringStatusEnum.TERMINATED.getValue() : HiringStatusEnum.LEAVING.getValue());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("eid", e.eid);
        answer.put("employeeCode", HrMemoryStore.value(e, "employeeCode"));
        return Response.success(answer);
    }

    @Override
    public Response<Boolean> withDrawDimission(CommonWithDrawDimissionRequest request) {
        Employee e = store.employeeByCode(request.getCid(), request.getEmployeeCode());
        if (e == null) {
            return Response.error("employee not found");
        }
        store.table(request.getCid(), HrMemoryStore.DIMISSION).values().stream()
                .filter(r -> String.valueOf(e.eid).equals(String.valueOf(r.get("eid")))).forEach(r -> r.put("valid", 0));
        e.hire.remove("gmtLeave");
        e.hire.remove("gmtLastWork");
        e.hire.put("hiringStatus", HiringStatusEnum.ACTIVE.getValue());
        return Response.success(true);
    }

    @Override
    public Response<List<Map<String, Object>>> listEmpDimission(CommonEmployeeDimissionQueryRequest request) {
        return Response.success(store.rows(request.getCid(), HrMemoryStore.DIMISSION).stream()
                .filter(r -> request.getEid() == null || String.valueOf(request.getEid()).equals(String.valueOf(r.get("eid"))))
                .collect(Collectors.toList()));
    }

    @Override
    public Response<List<EmployeeDimissionDTO>> listDimission(CommonEmployeeDimissionQueryRequest request) {
        return Response.success(listEmpDimission(request).getData().stream().map(r -> {
            EmployeeDimissionDTO dto = new EmployeeDimissionDTO();
            dto.setBid(HrMemoryStore.str(r.get("bid")));
            dto.setEid(HrMemoryStore.toInt(r.get("eid")));
            dto.setEmployeeCode(HrMemoryStore.str(r.get("employee_code")));
            return dto;
        }).collect(Collectors.toList()));
    }

    @Override
    public Response<List<EmployeeSimpleDto>> listByCodes(EmployeeEidsRequest request) {
        return Response.success(store.employees(request.getCid()).values().stream()
                .filter(e -> request.getJobNos() != null && request.getJobNos().contains(HrMemoryStore.str(HrMemoryStore.value(e, "employeeCode"))))
                .map(e -> {
                    EmployeeSimpleDto dto = new EmployeeSimpleDto();
                    dto.setEid(e.eid);
                    dto.setJobNo(HrMemoryStore.str(HrMemoryStore.value(e, "employeeCode")));
                    dto.setName(HrMemoryStore.str(HrMemoryStore.value(e, "fullName")));
                    dto.setDid(HrMemoryStore.toInt(HrMemoryStore.value(e, "did")));
                    dto.setHiringStatus(HrMemoryStore.str(HrMemoryStore.value(e, "hiringStatus")));
                    dto.setUid(HrMemoryStore.toInt(HrMemoryStore.value(e, "uid")));
                    return dto;
                }).collect(Collectors.toList()));
    }

    private List<Employee> byEids(BaseEmployeeRequest request) {
        return store.employees(request.getCid()).values().stream()
                .filter(e -> request.getEid() == null || request.getEid().equals(e.eid))
                .filter(e -> HrMemoryStore.anyOf(request.getEids(), e.eid))
                .sorted((a, b) -> a.eid.compareTo(b.eid)).collect(Collectors.toList());
    }

    private static BaseEmployeeDto base(Employee e) {
        BaseEmployeeDto dto = new BaseEmployeeDto();
        dto.setEid(e.eid);
        Integer uid = HrMemoryStore.toInt(HrMemoryStore.value(e, "uid"));
        dto.setUid(uid == null ? null : uid.longValue());
        return dto;
    }

    @Override
    public Response<Page<BaseEmployeeDto>> findPagination(BaseEmployeeRequest request) {
        return Response.success(HrMemoryStore.page(byEids(request), request.getNowPageIndex(), request.getPageSize(), LocalHrCommonEmployeeApi::base));
    }

    @Override
    public Response<List<BaseEmployeeDto>> findEmployeeByEids(BaseEmployeeRequest request) {
        return Response.success(byEids(request).stream().map(LocalHrCommonEmployeeApi::base).collect(Collectors.toList()));
    }

    @Override
    public Response<List<EmployeeInfoDto>> listEmployeeInfo(BaseEmployeeRequest request) {
        return Response.success(byEids(request).stream()
                .map(e -> HrMemoryStore.convert(HrMemoryStore.toDto(e, null, null, null), EmployeeInfoDto.class))
                .collect(Collectors.toList()));
    }

    @Override
    public Response<BaseEmployeeDto> employeeDetail(BaseEmployeeRequest request) {
        Employee e = store.employee(request.getCid(), request.getEid());
        return e == null ? Response.error("employee not found") : Response.success(base(e));
    }
}
