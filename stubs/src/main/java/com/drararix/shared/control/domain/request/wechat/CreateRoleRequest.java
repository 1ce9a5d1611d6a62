// Stand-in for the maker's library class com.drararix.shared.control.domain.request.wechat.CreateRoleRequest: called members only, written from the callers.
package com.drararix.shared.control.domain.request.wechat;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CreateRoleRequest extends AbstractBase {
    private List<Long> cids;
    private List<String> roleTypes;
}
