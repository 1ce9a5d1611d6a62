// Stand-in for the maker's library class com.drararix.shared.foundation.domain.request.option.OptionItemRequest: called members only, written from the callers.
package com.drararix.shared.foundation.domain.request.option;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OptionItemRequest extends AbstractBase {
    private String bid;
    private String optionBid;
    private String parentBid;
    private String key;
    private String title;
}
