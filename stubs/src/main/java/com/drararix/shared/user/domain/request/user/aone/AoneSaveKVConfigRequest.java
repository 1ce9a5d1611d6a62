// Stand-in for the maker's library class com.drararix.shared.user.domain.request.user.aone.AoneSaveKVConfigRequest: called members only, written from the callers.
package com.drararix.shared.user.domain.request.user.aone;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AoneSaveKVConfigRequest extends AbstractBase {
    private Long uid;
    private String serviceName;
    private String key;
    private String value;
    private String memo;
}
