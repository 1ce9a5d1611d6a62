// Stand-in for the maker's HR service interface com.drararix.hr.query.center.api.HrCompanyLegalEntityApi: called members only, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.hr.query.center.domain.request.CompanyLegalRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrCompanyLegalEntityApi.
 */
public interface HrCompanyLegalEntityApi {

    Response<List<CompanyLegalEntityDto>> findLegalList(CompanyLegalRequest request);
}
