/*
 * Plain mutable carrier for one item's identifiers, labels, parent links and nested option items;
 * Lombok @Data generates every getter, setter, equals, hashCode and toString.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import lombok.Data;

import java.util.List;

@Data
public class WoquFoundationDTO {
    private String bid;
    private String title;
    private String key;
    /**
     * Boxed Integer, so it stays null until set rather than defaulting to zero.
     */
    private Integer selected;
    private String selectedLabel;

    private String description;
    private String parentBid;
    private String optionBid;
    private String isSystem;
    private String isSystemLabel;
    private Integer sequence;

    private String enable;
    private List<OptionItemDTO> nextList;
    private String hasLevel;
    private Long cid;

    private List<String> parentBidList;
}
