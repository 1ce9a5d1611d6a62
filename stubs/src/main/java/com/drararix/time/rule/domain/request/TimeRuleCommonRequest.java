// Stand-in for the maker's remote-service class com.drararix.time.rule.domain.request.TimeRuleCommonRequest: called members only, written from the callers.
package com.drararix.time.rule.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TimeRuleCommonRequest<T> extends AbstractBase {
    private T data;
}
