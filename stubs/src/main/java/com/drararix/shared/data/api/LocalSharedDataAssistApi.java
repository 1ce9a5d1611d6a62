// Stand-in for the maker's remote service com.drararix.shared.data.api.SharedDataAssistApi: in-memory implementation over SharedDataStore and OptionStore, written from the callers.
package com.drararix.shared.data.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.request.FormFormatRequest;
import com.drararix.shared.data.domain.request.NameValueRequest;
import com.drararix.shared.data.domain.request.biz.UpdateStatusRequest;
import com.drararix.shared.foundation.api.option.OptionStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.roaringbitmap.RoaringBitmap;
import org.springframework.stereotype.Service;

@Service
public class LocalSharedDataAssistApi implements SharedDataAssistApi {
    @Resource
    private SharedDataStore store;
    @Resource
    private OptionStore optionStore;

    @Override
    public Response<FormDTO> getFormDTO(FormFormatRequest request) {
        Long cid = request.getParamCid() != null ? request.getParamCid() : request.getCid();
        if (cid == null || request.getCategoryId() == null || request.getDataBid() == null) {
            return Response.error("缺少cid、categoryId或dataBid");
        }
        List<Map<String, Object>> rows = store.find(cid, request.getCategoryId(),
                Criteria.where().add(CriteriaItem.key("bid").eq(request.getDataBid())));
        if (rows.isEmpty()) {
            return Response.error("单据不存在");
        }
        FormDTO dto = new FormDTO();
        dto.setCategoryId(request.getCategoryId());
        dto.setDataBid(request.getDataBid());
        dto.setDataMap(rows.get(0));
        dto.setFields(new ArrayList<>());
        return Response.success(dto);
    }

    /** The items of the field's option set, or else the distinct values the field holds in the category. */
    @Override
    public Response<List<NameValue>> getNameValueList(NameValueRequest request) {
        Long cid = request.getTargetCid() != null ? request.getTargetCid() : request.getCid();
        if (request.getOptionSetBid() != null && !request.getOptionSetBid().isEmpty()) {
            return Response.success(optionStore.ofSet(cid, request.getOptionSetBid()).stream()
                    .map(i -> new NameValue(i.getTitle(), i.getKey())).collect(Collectors.toList()));
        }
        if (request.getCategoryId() == null || request.getFieldCode() == null) {
            return Response.error("缺少categoryId或fieldCode");
        }
        Set<Object> values = new LinkedHashSet<>();
        store.find(cid, request.getCategoryId(), null).stream().map(r -> r.get(request.getFieldCode()))
                .filter(Objects::nonNull).forEach(values::add);
        return Response.success(values.stream().map(v -> new NameValue(String.valueOf(v), v)).collect(Collectors.toList()));
    }

    /** Moves every row of the company held by one of the eids from oldStatus to newStatus. */
    @Override
    public Response<Boolean> updateStatusByEid(UpdateStatusRequest request) {
        Long cid = request.getParamCid() != null ? request.getParamCid() : request.getCid();
        if (cid == null || request.getEidBitMap() == null || request.getNewStatus() == null) {
            return Response.error("缺少cid、eid或新状态");
        }
        List<Integer> eids = new RoaringBitmap(request.getEidBitMap()).toList();
        Criteria where = Criteria.where().add(CriteriaItem.key("eid").in(eids));
        if (request.getOldStatus() != null) {
            where.add(CriteriaItem.key("status").eq(request.getOldStatus()));
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("status", request.getNewStatus());
        int n = 0;
        for (Map<String, Object> row : store.findAll(cid, where)) {
            n += store.update(cid, (Long) row.get("category_id"), String.valueOf(row.get("bid")), null, values);
        }
        return Response.success(n > 0);
    }
}
