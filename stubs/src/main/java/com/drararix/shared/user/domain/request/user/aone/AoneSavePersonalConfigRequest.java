// Stand-in for the maker's library class com.drararix.shared.user.domain.request.user.aone.AoneSavePersonalConfigRequest: called members only, written from the callers.
package com.drararix.shared.user.domain.request.user.aone;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AoneSavePersonalConfigRequest extends AbstractBase {
    private Long targetCid;
    private Long targetUid;
    private String configType;
    private String configValue;
}
