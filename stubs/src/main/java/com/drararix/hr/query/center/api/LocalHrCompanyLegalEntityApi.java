// Stand-in for the maker's HR service behind com.drararix.hr.query.center.api.HrCompanyLegalEntityApi: in-memory implementation, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.oapi.LocalHrCompanyLegalEntityOapi;
import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.hr.query.center.domain.request.CompanyLegalRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Legal entities of a company for the query center, as created through the legal-entity open API.
 */
@Service("queryCenterLocalHrCompanyLegalEntityApi")
public class LocalHrCompanyLegalEntityApi implements HrCompanyLegalEntityApi {

    private final HrMemoryStore store;

    public LocalHrCompanyLegalEntityApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<List<CompanyLegalEntityDto>> findLegalList(CompanyLegalRequest request) {
        return Response.success(store.rows(request.getCid(), LocalHrCompanyLegalEntityOapi.TABLE).stream()
                .map(r -> HrMemoryStore.fromRow(r, CompanyLegalEntityDto.class)).collect(Collectors.toList()));
    }
}
