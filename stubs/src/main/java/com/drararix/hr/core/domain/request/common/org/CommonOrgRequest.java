// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.org.CommonOrgRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.org;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonOrgRequest extends AbstractBase {

    private List<Integer> dids;

    private String organizationUnitStatus;
}
