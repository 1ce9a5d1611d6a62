// Stand-in for the maker's remote service com.drararix.shared.foundation.api.option.OptionApi: in-memory implementation over OptionStore, written from the callers.
package com.drararix.shared.foundation.api.option;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDtlDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemSelectListDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.BatchQueryOptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.ListChildOptionRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.OptionRelRequest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalOptionApi implements OptionApi {
    @Resource
    private OptionStore store;

    private static SelectItemDTO select(OptionItemDTO i) {
        SelectItemDTO d = new SelectItemDTO();
        d.setBid(i.getBid());
        d.setKey(i.getKey());
        d.setTitle(i.getTitle());
        return d;
    }

    private static OptionItemSelectListDTO selectList(OptionItemDTO i) {
        OptionItemSelectListDTO d = new OptionItemSelectListDTO();
        d.setBid(i.getBid());
        d.setKey(i.getKey());
        d.setTitle(i.getTitle());
        return d;
    }

    private static OptionItemDtlDTO dtl(OptionItemDTO i) {
        OptionItemDtlDTO d = new OptionItemDtlDTO();
        d.setBid(i.getBid());
        d.setKey(i.getKey());
        d.setTitle(i.getTitle());
        d.setSelected(i.getSelected());
        return d;
    }

    private OptionItemPropertyDTO property(Long cid, OptionItemDTO i) {
        OptionItemPropertyDTO d = new OptionItemPropertyDTO();
        d.setBid(i.getBid());
        d.setOptionBid(i.getOptionBid());
        d.setKey(i.getKey());
        d.setTitle(i.getTitle());
        d.setChildren(store.children(cid, i.getBid()).stream().map(c -> property(cid, c)).collect(Collectors.toList()));
        return d;
    }

    private static List<String> sets(OptionItemListQueryRequest r) {
        List<String> sets = new ArrayList<>();
        if (r.getOptionBidList() != null) {
            sets.addAll(r.getOptionBidList());
        }
        if (r.getOuterKeyList() != null) {
            sets.addAll(r.getOuterKeyList());
        }
        return sets;
    }

    @Override
    public Response<OptionItemDTO> createOptionItem(OptionItemRequest request) {
        if (request.getOptionBid() == null || request.getTitle() == null) {
            return Response.error("缺少选项集bid或选项名称");
        }
        boolean keyTaken = request.getKey() != null && store.ofSet(request.getCid(), request.getOptionBid()).stream()
                .anyMatch(i -> request.getKey().equals(i.getKey()));
        if (keyTaken) {
            return Response.error("选项key已存在");
        }
        OptionItemDTO item = new OptionItemDTO();
        item.setCid(request.getCid());
        item.setBid(request.getBid() != null ? request.getBid() : UUID.randomUUID().toString().replace("-", ""));
        item.setOptionBid(request.getOptionBid());
        item.setParentBid(request.getParentBid());
        item.setKey(request.getKey() != null ? request.getKey() : item.getBid());
        item.setTitle(request.getTitle());
        store.add(item);
        return Response.success(item);
    }

    @Override
    public Response<OptionItemDTO> updateOptionItem(OptionItemRequest request) {
        OptionItemDTO item = store.byBid(request.getCid(), request.getBid());
        if (item == null) {
            return Response.error("选项不存在");
        }
        if (request.getTitle() != null) {
            item.setTitle(request.getTitle());
        }
        if (request.getKey() != null) {
            item.setKey(request.getKey());
        }
        if (request.getParentBid() != null) {
            item.setParentBid(request.getParentBid());
        }
        return Response.success(item);
    }

    @Override
    public Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest request) {
        Map<String, List<OptionItemPropertyDTO>> out = new LinkedHashMap<>();
        for (String set : sets(request)) {
            List<OptionItemDTO> top = store.topOfSet(request.getCid(), set);
            if (!top.isEmpty()) {
                out.put(set, top.stream().map(i -> property(request.getCid(), i)).collect(Collectors.toList()));
            }
        }
        return Response.success(out);
    }

    @Override
    public Response<SelectItemDTO> findOptionItemByKey(FindOptionItemByKeyRequest request) {
        String set = request.getOptionBid() != null ? request.getOptionBid() : request.getOuterKey();
        return Response.success(store.ofSet(request.getCid(), set).stream()
                .filter(i -> Objects.equals(i.getKey(), request.getItemKey()))
                .filter(i -> request.getParentBid() == null || request.getParentBid().equals(i.getParentBid()))
                .findFirst().map(LocalOptionApi::select).orElse(null));
    }

    @Override
    public Response<List<OptionItemSelectListDTO>> findOptionItem4OuterBid(OptionRelRequest request) {
        return Response.success(store.ofSet(request.getCid(), request.getOuterBid()).stream().map(LocalOptionApi::selectList).collect(Collectors.toList()));
    }

    @Override
    public Response<List<SelectItemDTO>> findFirstOptionItem4OuterBid(OptionRelRequest request) {
        return Response.success(store.topOfSet(request.getCid(), request.getOuterBid()).stream().map(LocalOptionApi::select).collect(Collectors.toList()));
    }

    @Override
    public Response<List<SelectItemDTO>> findOptionItem4ParentBid(OptionItemRequest request) {
        return Response.success(store.children(request.getCid(), request.getParentBid()).stream().map(LocalOptionApi::select).collect(Collectors.toList()));
    }

    @Override
    public Response<List<OptionItemDtlDTO>> findOptionItemList(OptionItemQueryRequest request) {
        return Response.success(store.ofSet(request.getCid(), request.getOptionBid()).stream().map(LocalOptionApi::dtl).collect(Collectors.toList()));
    }

    @Override
    public Response<Map<String, List<OptionItemDtlDTO>>> findOptionItemListByOptions(OptionItemListQueryRequest request) {
        Map<String, List<OptionItemDtlDTO>> out = new LinkedHashMap<>();
        for (String set : sets(request)) {
            out.put(set, store.ofSet(request.getCid(), set).stream().map(LocalOptionApi::dtl).collect(Collectors.toList()));
        }
        return Response.success(out);
    }

    @Override
    public Response<Map<String, List<OptionItemSelectListDTO>>> getListOptionItem4OuterBids(BatchQueryOptionItemRequest request) {
        Map<String, List<OptionItemSelectListDTO>> out = new LinkedHashMap<>();
        if (request.getOuterBids() != null) {
            for (String set : request.getOuterBids()) {
                out.put(set, store.ofSet(request.getCid(), set).stream().map(LocalOptionApi::selectList).collect(Collectors.toList()));
            }
        }
        return Response.success(out);
    }

    @Override
    public Response<List<NameValue>> listChildOptionItem(ListChildOptionRequest request) {
        List<NameValue> out = new ArrayList<>();
        for (OptionItemDTO top : store.topOfSet(request.getCid(), request.getOuterKey())) {
            for (OptionItemDTO child : store.children(request.getCid(), top.getBid())) {
                out.add(new NameValue(child.getTitle(), child.getKey()));
            }
        }
        return Response.success(out);
    }
}
