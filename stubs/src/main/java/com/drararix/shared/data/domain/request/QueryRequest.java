// Stand-in for the maker's library class com.drararix.shared.data.domain.request.QueryRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.GroupBy;
import com.drararix.shared.data.domain.query.OrderBy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** A read of the shared data store: category, selected fields, where, order, grouping and paging. */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryRequest extends AbstractBase {
    private Long paramCid;
    private Long categoryId;
    private List<String> fields = new ArrayList<>();
    private Criteria criteria;
    private OrderBy orderBy;
    private GroupBy groupBy;
    private Integer limit;
    private Boolean ignoreStatus;
    private Boolean plain;
    private Boolean latestVal;
    private Boolean masterDb;
    private Boolean needFieldCal;
    private Boolean groupByCount;
    private Integer pageNo;
    private Integer pageSize;

    public static QueryRequest instance(Long cid) {
        QueryRequest request = new QueryRequest();
        request.setCid(cid);
        request.setParamCid(cid);
        return request;
    }

    public QueryRequest setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public QueryRequest select(String... fields) {
        this.fields = fields == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(fields));
        return this;
    }

    public QueryRequest where(Criteria criteria) {
        this.criteria = criteria;
        return this;
    }

    public QueryRequest orderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public QueryRequest groupBy(GroupBy groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public QueryRequest limit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryRequest ignoreStatus(boolean ignoreStatus) {
        this.ignoreStatus = ignoreStatus;
        return this;
    }

    public QueryRequest setPage(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        return this;
    }
}
