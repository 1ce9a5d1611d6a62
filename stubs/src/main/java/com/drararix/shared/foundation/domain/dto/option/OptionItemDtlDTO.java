// Stand-in for the maker's library class com.drararix.shared.foundation.domain.dto.option.OptionItemDtlDTO: called members only, written from the callers.
package com.drararix.shared.foundation.domain.dto.option;

import java.util.*;
import lombok.Data;

@Data
public class OptionItemDtlDTO {
    private String bid;
    private String key;
    private String title;
    private Integer selected;
}
