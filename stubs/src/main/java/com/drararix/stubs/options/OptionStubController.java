// Admin door of the option-set service stand-in (com.drararix.shared.foundation.api.option.OptionStore): a user puts a company's option items in, and sees them.
package com.drararix.stubs.options;

import com.drararix.shared.foundation.api.option.OptionStore;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import java.util.List;
import java.util.UUID;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/options/{cid} takes option items ({bid, optionBid, parentBid, key, title}; optionBid is the set's bid or outer key,
 * an item without a bid gets a new one, an item with a held bid replaces it) and answers the company's items; GET shows them.
 */
@RestController
@RequestMapping("/stub/options/{cid}")
public class OptionStubController {

    @Resource
    private OptionStore optionStore;

    @PostMapping
    public List<OptionItemDTO> put(@PathVariable Long cid, @RequestBody List<OptionItemDTO> items) {
        for (OptionItemDTO item : items) {
            item.setCid(cid);
            if (item.getBid() == null || item.getBid().isEmpty()) {
                item.setBid(UUID.randomUUID().toString().replace("-", ""));
            }
            optionStore.remove(cid, List.of(item.getBid()));
            optionStore.add(item);
        }
        return optionStore.all(cid);
    }

    @GetMapping
    public List<OptionItemDTO> show(@PathVariable Long cid) {
        return optionStore.all(cid);
    }
}
