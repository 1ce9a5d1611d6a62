// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.job;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrJobQueryRequest extends AbstractBase {

    private String bid;
}
