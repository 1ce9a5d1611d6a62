// Stand-in for the maker's library class com.drararix.shared.control.domain.request.company.HrCompanyInsertRequestCopy: called members only, written from the callers.
package com.drararix.shared.control.domain.request.company;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrCompanyInsertRequestCopy extends AbstractBase {
    private CompanyInsertDTO company;
}
