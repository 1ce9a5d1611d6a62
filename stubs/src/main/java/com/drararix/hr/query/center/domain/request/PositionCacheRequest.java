// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.PositionCacheRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class PositionCacheRequest extends AbstractBase {

    private String bid;

    private List<String> positionCode;

    private Boolean isValid;
}
