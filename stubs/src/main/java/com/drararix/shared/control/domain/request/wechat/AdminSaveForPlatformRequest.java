// Stand-in for the maker's library class com.drararix.shared.control.domain.request.wechat.AdminSaveForPlatformRequest: called members only, written from the callers.
package com.drararix.shared.control.domain.request.wechat;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminSaveForPlatformRequest extends AbstractBase {
    private List<Integer> eids;
    private Integer adminOrNormal;
}
