// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.organdlegalentity.HrSaveLegalEntityReqeust: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.organdlegalentity;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrSaveLegalEntityReqeust extends AbstractBase {

    private HrOapiCompanyLegalEntityDTO legalEntityDTO;
}
