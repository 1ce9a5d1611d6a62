// Stand-in for the maker's remote-service class com.drararix.time.rule.domain.request.policy.AttendancePolicyQueryRequest: called members only, written from the callers.
package com.drararix.time.rule.domain.request.policy;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AttendancePolicyQueryRequest extends AbstractBase {
}
