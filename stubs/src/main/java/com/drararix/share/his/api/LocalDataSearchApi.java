// Stand-in for the maker's remote service com.drararix.share.his.api.DataSearchApi: in-memory implementation over the shared-data rows, written from the callers.
package com.drararix.share.his.api;

import com.drararix.commons.web.response.Response;
import com.drararix.share.his.domain.base.HisSearchData;
import com.drararix.share.his.model.request.HistorySearchRequest;
import com.drararix.shared.data.api.SharedDataStore;
import java.util.List;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

/** Answers the rows the store holds (their latest state), of one category or of all. */
@Service
public class LocalDataSearchApi implements DataSearchApi {
    @Resource
    private SharedDataStore store;

    @Override
    public Response<List<HisSearchData>> search(HistorySearchRequest request) {
        if (request.getCid() == null) {
            return Response.error("缺少cid");
        }
        List<java.util.Map<String, Object>> rows = request.getCategoryId() == null ? store.findAll(request.getCid(), null)
                : store.find(request.getCid(), request.getCategoryId(), null);
        return Response.success(rows.stream().map(r -> {
            HisSearchData d = new HisSearchData();
            d.setCategoryId(r.get("category_id") == null ? null : Long.valueOf(r.get("category_id").toString()));
            d.setDataBid(String.valueOf(r.get("bid")));
            d.setGmtModified(String.valueOf(r.get("gmt_modified")));
            d.setData(r);
            return d;
        }).collect(Collectors.toList()));
    }
}
