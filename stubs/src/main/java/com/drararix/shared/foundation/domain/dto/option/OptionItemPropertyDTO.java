// Stand-in for the maker's library class com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO: called members only, written from the callers.
package com.drararix.shared.foundation.domain.dto.option;

import java.util.*;
import lombok.Data;

@Data
public class OptionItemPropertyDTO {
    private String bid;
    private String optionBid;
    private String key;
    private String title;
    private List<OptionItemPropertyDTO> children;
}
