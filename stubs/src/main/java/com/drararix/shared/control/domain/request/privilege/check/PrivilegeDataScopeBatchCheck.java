// Stand-in for the maker's library class com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeBatchCheck: called members only, written from the callers.
package com.drararix.shared.control.domain.request.privilege.check;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PrivilegeDataScopeBatchCheck extends AbstractBase {
    private Long uid;
    private Long checkCid;
    private List<DataScopeRequest> dataScopeRequestList;
}
