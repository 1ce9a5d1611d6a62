// Stand-in for the maker's library class com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest: called members only, written from the callers.
package com.drararix.shared.foundation.domain.request.option;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OptionItemListQueryRequest extends AbstractBase {
    private List<String> optionBidList;
    private List<String> outerKeyList;
}
