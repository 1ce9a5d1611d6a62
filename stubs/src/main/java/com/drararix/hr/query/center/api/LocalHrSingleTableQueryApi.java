// Stand-in for the maker's HR service behind com.drararix.hr.query.center.api.HrSingleTableQueryApi: in-memory implementation, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Rows of one table (by category id) of the in-memory HR store, filtered by the conditions
 * (joined by "and", or "or" when logicSymble says so), with the selected columns.
 */
@Service
public class LocalHrSingleTableQueryApi implements HrSingleTableQueryApi {

    private final HrMemoryStore store;

    public LocalHrSingleTableQueryApi(HrMemoryStore store) {
        this.store = store;
    }

    private List<Map<String, Object>> query(SingleTableQueryRequest request) {
        List<HrConditionDto> conditions = request.getConditions();
        boolean or = "or".equalsIgnoreCase(request.getLogicSymble());
        Predicate<Map<String, Object>> filter = row -> conditions == null || conditions.isEmpty() || (or
                ? conditions.stream().anyMatch(c -> HrMemoryStore.matches(row, c.getFieldName(), c.getCompareType(), c.getCompareVal()))
                : conditions.stream().allMatch(c -> HrMemoryStore.matches(row, c.getFieldName(), c.getCompareType(), c.getCompareVal())));
        return store.rows(request.getCid(), HrMemoryStore.tableOf(request.getCategoryId())).stream().filter(filter)
                .collect(Collectors.toList());
    }

    @Override
    public Response<List<Map<String, Object>>> list(SingleTableQueryRequest request) {
        return Response.success(query(request).stream().map(r -> HrMemoryStore.project(r, request.getSelectFields()))
                .collect(Collectors.toList()));
    }

    @Override
    public Response<Page<Map<String, Object>>> listPage(SingleTableQueryRequest request) {
        return Response.success(HrMemoryStore.page(query(request), request.getNowPageIndex(), request.getPageSize(),
                r -> HrMemoryStore.project(r, request.getSelectFields())));
    }
}
