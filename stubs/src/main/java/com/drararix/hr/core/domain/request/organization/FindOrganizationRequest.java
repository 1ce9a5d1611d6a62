// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.organization.FindOrganizationRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.organization;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FindOrganizationRequest extends AbstractBase {

    private Integer did;

    private String unitCode;
}
