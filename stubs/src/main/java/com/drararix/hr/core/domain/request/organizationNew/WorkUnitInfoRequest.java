// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.organizationNew.WorkUnitInfoRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.organizationNew;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WorkUnitInfoRequest extends AbstractBase {

    private Integer did;
}
