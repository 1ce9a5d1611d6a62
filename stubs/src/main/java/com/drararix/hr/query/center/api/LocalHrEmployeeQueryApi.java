// Stand-in for the maker's HR service behind com.drararix.hr.query.center.api.HrEmployeeQueryApi: in-memory implementation, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.api.HrMemoryStore.WorkUnit;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.hr.query.center.util.BeanFieldTransUtil;
import org.springframework.stereotype.Service;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Employees of the in-memory HR store as query-center rows: the profile row (hire and personal
 * sections) joined with the contact row, keys in lower_underscore case.
 */
@Service
public class LocalHrEmployeeQueryApi implements HrEmployeeQueryApi {

    private static final Map<String, Field> DTO_FIELDS = BeanFieldTransUtil.getAllFields(EmployeeDto.class);

    private final HrMemoryStore store;

    public LocalHrEmployeeQueryApi(HrMemoryStore store) {
        this.store = store;
    }

    private Map<String, Object> row(Long cid, Employee e) {
        Map<String, Object> row = store.employeeRow(cid, e, HrMemoryStore.CONTACT);
        row.putAll(store.employeeRow(cid, e, HrMemoryStore.PERSONAL_PROFILE));
        return row;
    }

    private Stream<Map<String, Object>> rows(Long cid) {
        return store.employees(cid).values().stream().sorted((a, b) -> a.eid.compareTo(b.eid)).map(e -> row(cid, e));
    }

    private Stream<Map<String, Object>> find(EmployeeRequest r) {
        return rows(r.getCid())
                .filter(row -> r.getEid() == null || r.getEid().equals(row.get("eid")))
                .filter(row -> HrMemoryStore.anyOf(r.getEids(), row.get("eid")))
                .filter(row -> r.getEmployeeCode() == null || r.getEmployeeCode().equals(HrMemoryStore.str(row.get("employee_code"))))
                .filter(row -> HrMemoryStore.anyOf(r.getEmployeeCodes(), row.get("employee_code")))
                .filter(row -> HrMemoryStore.anyOf(r.getDids(), row.get("did")))
                .filter(row -> r.getMobileNumber() == null || r.getMobileNumber().equals(HrMemoryStore.str(row.get("mobile_number"))))
                .filter(row -> r.getNameEmployeeCodeLike() == null || String.valueOf(row.get("full_name")).contains(r.getNameEmployeeCodeLike())
                        || String.valueOf(row.get("employee_code")).contains(r.getNameEmployeeCodeLike()))
                .filter(row -> HrMemoryStore.statusAnyOf(r.getHiringStatusList(), row.get("hiring_status")))
                .filter(row -> r.getUnHiringStatusList() == null || r.getUnHiringStatusList().isEmpty()
                        || !HrMemoryStore.statusAnyOf(r.getUnHiringStatusList(), row.get("hiring_status")))
                .filter(row -> r.getGmtLeaveStart() == null || (row.get("gmt_leave") != null
                        && HrMemoryStore.matches(row, "gmt_leave", "ge", r.getGmtLeaveStart().toLocalDate().toString())));
    }

    /** Selected columns of an EmployeeRequest: those named per table, or every column. */
    private static List<String> columns(EmployeeRequest r) {
        List<String> columns = new ArrayList<>();
        r.getSelectFields().values().forEach(columns::addAll);
        return columns;
    }

    /** The row as an EmployeeDto: its fields, all selected columns, and the columns it has no field for. */
    private EmployeeDto dto(Long cid, Map<String, Object> full, List<String> columns) {
        Map<String, Object> row = new LinkedHashMap<>(HrMemoryStore.project(full, columns));
        if (!columns.isEmpty()) {
            row.put("eid", full.get("eid"));
        }
        EmployeeDto dto = new EmployeeDto();
        dto.setCid(cid);
        dto.setAllPropertys(row);
        dto.setExtendMap(new LinkedHashMap<>());
        row.forEach((k, v) -> {
            Field f = DTO_FIELDS.get(k);
            if (f == null) {
                dto.getExtendMap().put(k, v);
            } else if (v != null) {
                BeanFieldTransUtil.switchFieldType(dto, f, v);
            }
        });
        WorkUnit w = store.workUnit(cid, full.get("did"));
        if (w != null) {
            dto.setWorkUnitName(HrMemoryStore.str(w.orgUnit.get("name")));
        }
        return dto;
    }

    @Override
    public Response<List<EmployeeDto>> findEmployee(EmployeeRequest request) {
        List<String> columns = columns(request);
        return Response.success(find(request).map(row -> dto(request.getCid(), row, columns)).collect(Collectors.toList()));
    }

    @Override
    public Response<Page<EmployeeDto>> findEmployeePage(EmployeeRequest request) {
        List<String> columns = columns(request);
        return Response.success(HrMemoryStore.page(find(request).collect(Collectors.toList()), request.getNowPageIndex(),
                request.getPageSize(), row -> dto(request.getCid(), row, columns)));
    }

    @Override
    public Response<Page<Map<String, Object>>> findEmployeeMapPage(EmployeeRequest request) {
        List<String> columns = columns(request);
        return Response.success(HrMemoryStore.page(find(request).collect(Collectors.toList()), request.getNowPageIndex(),
                request.getPageSize(), row -> HrMemoryStore.project(row, columns)));
    }

    @Override
    public Response<List<EmployeeDto>> findEmpInfoByCond(EmployeeQueryRequest request) {
        List<String> columns = request.getResultFields() == null ? new ArrayList<>() : request.getResultFields();
        return Response.success(rows(request.getCid())
                .filter(row -> HrMemoryStore.anyOf(request.getEids(), row.get("eid")))
                .filter(row -> HrMemoryStore.anyOf(request.getDids(), row.get("did")))
                .filter(row -> HrMemoryStore.anyOf(request.getEmployeeCodes(), row.get("employee_code")))
                .filter(row -> request.getConditions() == null || request.getConditions().stream()
                        .allMatch(c -> HrMemoryStore.matches(row, c.getFieldName(), c.getCompareType(), c.getCompareVal())))
                .map(row -> dto(request.getCid(), row, columns)).collect(Collectors.toList()));
    }
}
