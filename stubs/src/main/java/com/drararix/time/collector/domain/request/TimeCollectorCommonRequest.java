// Stand-in for the maker's remote-service class com.drararix.time.collector.domain.request.TimeCollectorCommonRequest: called members only, written from the callers.
package com.drararix.time.collector.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TimeCollectorCommonRequest<T> extends AbstractBase {
    private T data;
}
