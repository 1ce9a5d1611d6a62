// Stand-in for the maker's option-set service storage (com.drararix.shared.foundation): the items behind LocalOptionApi, LocalCompanyOptionApi and SharedDataAssistApi.getNameValueList.
package com.drararix.shared.foundation.api.option;

import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.springframework.stereotype.Component;

/**
 * Option items per company. An item belongs to the option set named by optionBid; a set is looked
 * up by that bid, which is also the outer key callers use for the platform's sets (industry_list,
 * company_size...). Cascading items point at their parent item through parentBid.
 */
@Component
public class OptionStore {
    private final Map<Long, List<OptionItemDTO>> items = new ConcurrentHashMap<>();

    public List<OptionItemDTO> all(Long cid) {
        return items.computeIfAbsent(cid == null ? 0L : cid, k -> new CopyOnWriteArrayList<>());
    }

    /** Items of one set, in creation order. */
    public List<OptionItemDTO> ofSet(Long cid, String optionBid) {
        return all(cid).stream().filter(i -> Objects.equals(i.getOptionBid(), optionBid))
                .sorted(Comparator.comparing(i -> i.getSequence() == null ? 0 : i.getSequence())).collect(Collectors.toList());
    }

    /** Top-level items of one set (no parent). */
    public List<OptionItemDTO> topOfSet(Long cid, String optionBid) {
        return ofSet(cid, optionBid).stream().filter(i -> i.getParentBid() == null || i.getParentBid().isEmpty()).collect(Collectors.toList());
    }

    public List<OptionItemDTO> children(Long cid, String parentBid) {
        return all(cid).stream().filter(i -> Objects.equals(i.getParentBid(), parentBid)).collect(Collectors.toList());
    }

    public OptionItemDTO byBid(Long cid, String bid) {
        return all(cid).stream().filter(i -> Objects.equals(i.getBid(), bid)).findFirst().orElse(null);
    }

    public void add(OptionItemDTO item) {
        List<OptionItemDTO> list = all(item.getCid());
        item.setSequence(list.size() + 1);
        list.add(item);
    }

    public int remove(Long cid, List<String> bids) {
        List<OptionItemDTO> list = all(cid);
        List<OptionItemDTO> gone = new ArrayList<>();
        for (OptionItemDTO i : list) {
            if (bids.contains(i.getBid())) {
                gone.add(i);
            }
        }
        list.removeAll(gone);
        return gone.size();
    }
}
