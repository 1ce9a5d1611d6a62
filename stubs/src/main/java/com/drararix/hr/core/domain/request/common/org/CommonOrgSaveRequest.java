// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.org;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonOrgSaveRequest extends AbstractBase {

    private String bid;

    private Map<String, Object> orgUnit;

    private Map<String, Object> orgUnitApproval;

    private Map<String, Object> orgUnitAttr;
}
