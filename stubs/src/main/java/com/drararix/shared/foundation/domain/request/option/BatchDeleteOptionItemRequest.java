// Stand-in for the maker's library class com.drararix.shared.foundation.domain.request.option.BatchDeleteOptionItemRequest: called members only, written from the callers.
package com.drararix.shared.foundation.domain.request.option;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatchDeleteOptionItemRequest extends AbstractBase {
    private List<String> bidList;
}
