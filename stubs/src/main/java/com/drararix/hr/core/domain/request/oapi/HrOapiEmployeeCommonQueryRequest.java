// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.HrOapiEmployeeCommonQueryRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrOapiEmployeeCommonQueryRequest extends AbstractBase {

    private Long categoryId;
}
