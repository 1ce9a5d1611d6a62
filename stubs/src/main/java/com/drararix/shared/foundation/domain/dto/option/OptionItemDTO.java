// Stand-in for the maker's library class com.drararix.shared.foundation.domain.dto.option.OptionItemDTO: called members only, written from the callers.
package com.drararix.shared.foundation.domain.dto.option;

import java.util.*;
import lombok.Data;

@Data
public class OptionItemDTO {
    private Long cid;
    private String bid;
    private String optionBid;
    private String parentBid;
    private String key;
    private String title;
    private Integer selected;
    private Integer sequence;
}
