// Stand-in for the maker's library class com.drararix.shared.resource.api.request.resource.AoneSaveResourceUserConfigRequest: called members only, written from the callers.
package com.drararix.shared.resource.api.request.resource;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AoneSaveResourceUserConfigRequest extends AbstractBase {
    private Long uid;
    private String configType;
    private List<Integer> resourceIdList;
}
