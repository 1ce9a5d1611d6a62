// Stand-in for the maker's library class com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest: called members only, written from the callers.
package com.drararix.shared.user.domain.request.user;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AutoCreateAccountRequest extends AbstractBase {
    private List<Integer> eidList;
    private List<String> roleBidList;
}
