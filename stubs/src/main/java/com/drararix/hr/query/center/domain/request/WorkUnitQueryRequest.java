// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Set;

@Data
@EqualsAndHashCode(callSuper = true)
public class WorkUnitQueryRequest extends AbstractBase {

    private List<String> dids;

    private String parentDid;

    private Boolean containOwner;

    private Boolean onlyGetDid;

    private Set<String> workUnitStatus;
}
