// Stand-in for the maker's remote service com.drararix.shared.data.api.SharedDataBootApi: in-memory implementation over SharedDataStore, written from the callers.
package com.drararix.shared.data.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.domain.query.Pagination;
import com.drararix.shared.data.domain.request.ApiDataBatchRequest;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.BatchQueryRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.request.FormAuditRequest;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.data.domain.response.Result;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalSharedDataBootApi implements SharedDataBootApi {
    @Resource
    private SharedDataStore store;

    private static Long cid(Long paramCid, Long cid) {
        return paramCid != null ? paramCid : cid;
    }

    private static Long cid(ApiDataRequest r) {
        return cid(r.getParamCid(), r.getCid());
    }

    private static Long cid(QueryRequest r) {
        return cid(r.getParamCid(), r.getCid());
    }

    // ---- writes ----

    private Response<DataReponse> insert(ApiDataRequest r) {
        if (r == null || r.getForm() == null || r.getForm().getCategoryId() == null || cid(r) == null) {
            return Response.error("缺少cid、categoryId或表单数据");
        }
        Map<String, Object> row = store.insert(cid(r), r.getForm());
        if (row == null) {
            return Response.error("数据已存在: " + r.getForm().getDataBid());
        }
        r.getForm().setDataBid(String.valueOf(row.get("bid")));
        return Response.success(new DataReponse(String.valueOf(row.get("bid"))));
    }

    private Response<Boolean> update(ApiDataRequest r) {
        if (r == null || r.getForm() == null || r.getForm().getCategoryId() == null || cid(r) == null) {
            return Response.error("缺少cid、categoryId或表单数据");
        }
        if (r.getForm().getDataBid() == null && (r.getCriteria() == null || r.getCriteria().getItems().isEmpty())) {
            return Response.error("缺少dataBid或更新条件");
        }
        int n = store.update(cid(r), r.getForm().getCategoryId(), r.getForm().getDataBid(), r.getCriteria(), r.getForm().getFields());
        return n > 0 ? Response.success(true) : Response.error("数据不存在");
    }

    private Response<Boolean> delete(ApiDataRequest r) {
        if (r == null || r.getForm() == null || r.getForm().getCategoryId() == null || cid(r) == null) {
            return Response.error("缺少cid或categoryId");
        }
        if (r.getForm().getDataBid() == null && (r.getCriteria() == null || r.getCriteria().getItems().isEmpty())) {
            return Response.error("缺少dataBid或删除条件");
        }
        int n = store.delete(cid(r), r.getForm().getCategoryId(), r.getForm().getDataBid(), r.getCriteria());
        return n > 0 ? Response.success(true) : Response.error("数据不存在");
    }

    private Response<?> write(ApiDataRequest r) {
        String type = r.getType() == null ? "insert" : r.getType();
        switch (type) {
            case "update": return update(r);
            case "delete": return delete(r);
            default: return insert(r);
        }
    }

    @Override
    public Response<DataReponse> formSave(ApiDataRequest request) {
        return insert(request);
    }

    @Override
    public Response<Boolean> formUpdate(ApiDataRequest request) {
        return update(request);
    }

    @Override
    public Response<Boolean> formDelete(ApiDataRequest request) {
        return delete(request);
    }

    @Override
    public Response<Boolean> formAudit(FormAuditRequest request) {
        Long cid = cid(request.getParamCid(), request.getCid());
        Object opt = request.getParams() == null ? null : request.getParams().get("opt");
        if (cid == null || request.getCategoryId() == null || request.getDataBid() == null || opt == null) {
            return Response.error("缺少cid、categoryId、dataBid或opt");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("wf_audit_status", String.valueOf(opt));
        int n = store.update(cid, request.getCategoryId(), request.getDataBid(), null, values);
        return n > 0 ? Response.success(true) : Response.error("单据不存在");
    }

    @Override
    public Response<DataReponse> objSave(ApiDataRequest request) {
        return insert(request);
    }

    @Override
    public Response<Form> objSaveV2(ApiDataRequest request) {
        Response<DataReponse> saved = insert(request);
        return saved.isSuccess() ? Response.success(request.getForm()) : Response.error(saved.getMsg());
    }

    @Override
    public Response<Boolean> objSaveCheck(ApiDataRequest request) {
        if (request == null || request.getForm() == null || request.getForm().getCategoryId() == null || cid(request) == null) {
            return Response.error("缺少cid、categoryId或表单数据");
        }
        String bid = request.getForm().getDataBid();
        if (bid != null && !store.find(cid(request), request.getForm().getCategoryId(), null).stream()
                .noneMatch(r -> bid.equals(String.valueOf(r.get("bid"))))) {
            return Response.error("数据已存在");
        }
        return Response.success(true);
    }

    @Override
    public Response<Boolean> objUpdate(ApiDataRequest request) {
        return update(request);
    }

    @Override
    public Response<Form> objUpdateV2(ApiDataRequest request) {
        Response<Boolean> updated = update(request);
        return updated.isSuccess() ? Response.success(request.getForm()) : Response.error(updated.getMsg());
    }

    @Override
    public Response<Boolean> objDelete(ApiDataRequest request) {
        return delete(request);
    }

    @Override
    public Response<Boolean> objRelDelete(ApiDataRequest request) {
        return delete(request);
    }

    /** Why the write would fail on the rows held now, or null. */
    private String precheck(ApiDataRequest r) {
        if (r.getForm() == null || r.getForm().getCategoryId() == null || cid(r) == null) {
            return "缺少cid、categoryId或表单数据";
        }
        String bid = r.getForm().getDataBid();
        String type = r.getType() == null ? "insert" : r.getType();
        boolean hasWhere = r.getCriteria() != null && !r.getCriteria().getItems().isEmpty();
        List<Map<String, Object>> rows = store.find(cid(r), r.getForm().getCategoryId(), hasWhere ? r.getCriteria() : null);
        boolean bidHeld = bid != null && rows.stream().anyMatch(x -> bid.equals(String.valueOf(x.get("bid"))));
        if ("insert".equals(type)) {
            return bid != null && !bid.trim().isEmpty() && store.find(cid(r), r.getForm().getCategoryId(), null).stream()
                    .anyMatch(x -> bid.equals(String.valueOf(x.get("bid")))) ? "数据已存在: " + bid : null;
        }
        if (bid == null && !hasWhere) {
            return "缺少dataBid或条件";
        }
        return (bid != null ? bidHeld : !rows.isEmpty()) ? null : "数据不存在";
    }

    /** All writes are checked first, so a batch that cannot be applied whole changes nothing. */
    @Override
    public Response<Boolean> batch(ApiDataBatchRequest request) {
        if (request == null || request.getList() == null || request.getList().isEmpty()) {
            return Response.error("批量数据为空");
        }
        for (ApiDataRequest r : request.getList()) {
            if (r.getParamCid() == null && r.getCid() == null) {
                r.setParamCid(request.getCid());
            }
            String why = precheck(r);
            if (why != null) {
                return Response.error(why);
            }
        }
        for (ApiDataRequest r : request.getList()) {
            Response<?> one = write(r);
            if (!one.isSuccess()) {
                return Response.error(one.getMsg());
            }
        }
        return Response.success(true);
    }

    @Override
    public Response<String> asynBatch(ApiDataBatchRequest request) {
        Response<Boolean> done = batch(request);
        return done.isSuccess() ? Response.success(UUID.randomUUID().toString()) : Response.error(done.getMsg());
    }

    @Override
    public Response<Boolean> objBatch(ApiDataBatchRequest request) {
        return batch(request);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Response<List<Response>> objBatchNoTran(ApiDataBatchRequest request) {
        if (request == null || request.getList() == null || request.getList().isEmpty()) {
            return Response.error("批量数据为空");
        }
        List<Response> results = new ArrayList<>();
        for (ApiDataRequest r : request.getList()) {
            if (r.getParamCid() == null && r.getCid() == null) {
                r.setParamCid(request.getCid());
            }
            results.add(write(r));
        }
        return Response.success(results);
    }

    // ---- reads ----

    /** Rows matching the query, ordered, grouped and limited, with only the selected fields. */
    private List<Map<String, Object>> query(QueryRequest q) {
        List<Map<String, Object>> rows = store.find(cid(q), q.getCategoryId(), q.getCriteria());
        if (q.getGroupBy() != null && !q.getGroupBy().getFields().isEmpty()) {
            Map<List<Object>, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> row : rows) {
                List<Object> key = q.getGroupBy().getFields().stream().map(row::get).collect(Collectors.toList());
                Map<String, Object> g = groups.computeIfAbsent(key, k -> {
                    Map<String, Object> m = new LinkedHashMap<>(row);
                    m.put("count", 0);
                    return m;
                });
                g.put("count", (Integer) g.get("count") + 1);
            }
            rows = new ArrayList<>(groups.values());
        } else if (q.getOrderBy() != null) {
            rows.sort(q.getOrderBy().comparator());
        }
        if (q.getLimit() != null && rows.size() > q.getLimit()) {
            rows = new ArrayList<>(rows.subList(0, q.getLimit()));
        }
        List<String> fields = q.getFields();
        if (fields == null || fields.isEmpty()) {
            return rows;
        }
        boolean count = Boolean.TRUE.equals(q.getGroupByCount());
        return rows.stream().map(row -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : fields) {
                if (row.containsKey(f)) {
                    m.put(f, row.get(f));
                }
            }
            if (count && row.containsKey("count")) {
                m.put("count", row.get("count"));
            }
            return m;
        }).collect(Collectors.toList());
    }

    private static Map<String, Result> toResult(Map<String, Object> row) {
        Map<String, Result> m = new LinkedHashMap<>();
        row.forEach((k, v) -> m.put(k, new Result(v)));
        return m;
    }

    private static Response<String> check(QueryRequest q) {
        return q == null || cid(q) == null || q.getCategoryId() == null ? Response.error("缺少cid或categoryId") : null;
    }

    private ApiPageResult page(QueryRequest q) {
        List<Map<String, Object>> rows = query(q);
        int size = q.getPageSize() == null || q.getPageSize() <= 0 ? Math.max(rows.size(), 1) : q.getPageSize();
        int no = q.getPageNo() == null || q.getPageNo() <= 0 ? 1 : q.getPageNo();
        List<Map<String, Object>> pageRows = rows.stream().skip((long) (no - 1) * size).limit(size).collect(Collectors.toList());
        Pagination p = new Pagination();
        p.setPageNo(no);
        p.setPageSize(size);
        p.setTotalCount(rows.size());
        p.setPageCount((rows.size() + size - 1) / size);
        ApiPageResult result = new ApiPageResult();
        result.setPagination(p);
        result.setListV2(pageRows);
        result.setShowList(pageRows);
        result.setList(pageRows.stream().map(LocalSharedDataBootApi::toResult).collect(Collectors.toList()));
        return result;
    }

    @Override
    public Response<List<Map<String, Result>>> list(QueryRequest request) {
        Response<String> bad = check(request);
        return bad != null ? Response.error(bad.getMsg())
                : Response.success(query(request).stream().map(LocalSharedDataBootApi::toResult).collect(Collectors.toList()));
    }

    @Override
    public Response<List<Map<String, Object>>> listV2(QueryRequest request) {
        Response<String> bad = check(request);
        return bad != null ? Response.error(bad.getMsg()) : Response.success(query(request));
    }

    @Override
    public Response<List<Map<String, Object>>> listOneToMany(QueryRequest request) {
        return listV2(request);
    }

    private List<Object> firstFieldValues(QueryRequest q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : query(q)) {
            Object v = q.getFields() == null || q.getFields().isEmpty() ? null : row.get(q.getFields().get(0));
            if (v != null && !"".equals(v)) {
                out.add(v);
            }
        }
        return out;
    }

    @Override
    public Response<List<Integer>> listInteger(QueryRequest request) {
        Response<String> bad = check(request);
        return bad != null ? Response.error(bad.getMsg()) : Response.success(firstFieldValues(request).stream()
                .map(v -> v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString())).collect(Collectors.toList()));
    }

    @Override
    public Response<List<String>> listString(QueryRequest request) {
        Response<String> bad = check(request);
        return bad != null ? Response.error(bad.getMsg())
                : Response.success(firstFieldValues(request).stream().map(String::valueOf).collect(Collectors.toList()));
    }

    @Override
    public Response<ApiPageResult> listPage(QueryRequest request) {
        Response<String> bad = check(request);
        return bad != null ? Response.error(bad.getMsg()) : Response.success(page(request));
    }

    @Override
    public Response<ApiPageResult> listPageV2(QueryRequest request) {
        return listPage(request);
    }

    @Override
    public Response<Map<String, Result>> getMap(QueryRequest request) {
        Response<String> bad = check(request);
        if (bad != null) {
            return Response.error(bad.getMsg());
        }
        List<Map<String, Object>> rows = query(request);
        return Response.success(rows.isEmpty() ? null : toResult(rows.get(0)));
    }

    @Override
    public Response<Integer> getInteger(QueryRequest request) {
        Response<List<Integer>> all = listInteger(request);
        if (!all.isSuccess()) {
            return Response.error(all.getMsg());
        }
        return Response.success(all.getData().isEmpty() ? null : all.getData().get(0));
    }

    @Override
    public Response<String> getString(QueryRequest request) {
        Response<List<String>> all = listString(request);
        if (!all.isSuccess()) {
            return Response.error(all.getMsg());
        }
        return Response.success(all.getData().isEmpty() ? null : all.getData().get(0));
    }

    @Override
    public Response<Integer> count(QueryRequest request) {
        Response<String> bad = check(request);
        return bad != null ? Response.error(bad.getMsg())
                : Response.success(store.find(cid(request), request.getCategoryId(), request.getCriteria()).size());
    }

    @Override
    public Response<List<Map<String, Object>>> getShowList(QueryRequest request) {
        return listV2(request);
    }

    @Override
    public Response<List<Map<String, Object>>> getShowListForHr(QueryRequest request) {
        return listV2(request);
    }

    @Override
    public Response<ApiPageResult> getShowListPage(QueryRequest request) {
        return listPage(request);
    }

    @Override
    public Response<List<Object>> batchSelect(BatchQueryRequest request) {
        if (request == null || request.getList() == null) {
            return Response.error("查询为空");
        }
        List<Object> results = new ArrayList<>();
        for (QueryRequest q : request.getList()) {
            if (q.getParamCid() == null && q.getCid() == null) {
                q.setParamCid(request.getCid());
            }
            results.add(check(q) != null ? null : query(q));
        }
        return Response.success(results);
    }
}
