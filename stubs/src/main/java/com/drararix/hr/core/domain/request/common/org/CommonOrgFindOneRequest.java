// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.org;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonOrgFindOneRequest extends AbstractBase {

    private Integer did;

    private String unitCode;
}
