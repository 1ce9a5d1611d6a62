// Stand-in for the maker's remote service com.drararix.shared.api.search.ISearch: in-memory implementation over the shared-data rows, written from the callers.
package com.drararix.shared.api.search;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.api.SharedDataStore;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.search.request.MetaQuery;
import com.drararix.shared.search.request.SearchRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

/**
 * Looks at the company's rows that carry an eid; a condition applies to a row that holds its field
 * (metaField) and is met when the row's value is one of the condition's values.
 */
@Service
public class LocalISearch implements ISearch {
    @Resource
    private SharedDataStore store;

    @Override
    public Response<List<Integer>> doSearch(SearchRequest request) {
        if (request.getCid() == null) {
            return Response.error("缺少cid");
        }
        TreeSet<Integer> eids = new TreeSet<>();
        for (Map<String, Object> row : store.findAll(request.getCid(), Criteria.where().add(CriteriaItem.key("eid").isNotNull()))) {
            boolean ok = true;
            if (request.getMetaQueryList() != null) {
                for (MetaQuery<?> q : request.getMetaQueryList()) {
                    if (row.containsKey(q.getMetaField()) && q.getValues() != null && !q.getValues().isEmpty()
                            && !CriteriaItem.key(q.getMetaField()).in(q.getValues()).test(row)) {
                        ok = false;
                    }
                }
            }
            if (ok && String.valueOf(row.get("eid")).matches("\\d+")) {
                eids.add(Integer.valueOf(String.valueOf(row.get("eid"))));
            }
        }
        return Response.success(new ArrayList<>(eids));
    }
}
