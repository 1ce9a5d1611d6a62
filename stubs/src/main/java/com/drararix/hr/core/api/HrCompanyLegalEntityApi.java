// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrCompanyLegalEntityApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.company.HrCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.company.legal.HrCompanyLegalQueryRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrCompanyLegalEntityApi.
 */
public interface HrCompanyLegalEntityApi {

    Response<List<HrCompanyLegalEntityDTO>> list(HrCompanyLegalQueryRequest request);
}
