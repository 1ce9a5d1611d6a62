// Stand-in for the maker's library class com.drararix.shared.user.domain.request.user.GetRoleKindByUidRequest: called members only, written from the callers.
package com.drararix.shared.user.domain.request.user;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetRoleKindByUidRequest extends AbstractBase {
    private Long uid;
}
