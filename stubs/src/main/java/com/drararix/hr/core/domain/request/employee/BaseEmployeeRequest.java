// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.employee;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class BaseEmployeeRequest extends AbstractQuery {

    private Integer eid;

    private List<Integer> eids;
}
