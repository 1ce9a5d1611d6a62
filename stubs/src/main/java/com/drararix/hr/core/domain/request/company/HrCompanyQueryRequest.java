// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.company.HrCompanyQueryRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.company;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrCompanyQueryRequest extends AbstractBase {

    private String bid;

    private String code;

    private List<Long> cidList;
}
