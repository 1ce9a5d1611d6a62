// Stand-in for the maker's remote-service class com.drararix.time.rule.domain.request.scope.BatchBindAttendPolicyRequest: called members only, written from the callers.
package com.drararix.time.rule.domain.request.scope;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatchBindAttendPolicyRequest extends AbstractBase {
    private List<Integer> eids;
}
