// Stand-in for the maker's remote service com.drararix.shared.control.api.company.CompanyInitApi: called members only, written from the callers.
package com.drararix.shared.control.api.company;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.request.company.CompanyCreateRequest;
import com.drararix.shared.control.domain.request.company.CompanyInitDataRequest;

/** Opens a company with its main administrator account, and fills a new company from a template company. */
public interface CompanyInitApi {
    Response<CompanyInfo> create(CompanyCreateRequest request);

    Response<Boolean> initData(CompanyInitDataRequest request);
}
