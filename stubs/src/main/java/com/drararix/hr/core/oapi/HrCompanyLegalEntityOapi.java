// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrCompanyLegalEntityOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.oapi.organdlegalentity.HrSaveLegalEntityReqeust;

/**
 * Remote HR service; the in-memory implementation is LocalHrCompanyLegalEntityOapi.
 */
public interface HrCompanyLegalEntityOapi {

    Response<HrOapiCompanyLegalEntityDTO> createLegalEntity(HrSaveLegalEntityReqeust request);
}
