// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrCompanyLegalEntityApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.company.HrCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.company.legal.HrCompanyLegalQueryRequest;
import com.drararix.hr.core.oapi.LocalHrCompanyLegalEntityOapi;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Legal entities of a company, as created through the legal-entity open API.
 */
@Service
public class LocalHrCompanyLegalEntityApi implements HrCompanyLegalEntityApi {

    private final HrMemoryStore store;

    public LocalHrCompanyLegalEntityApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<List<HrCompanyLegalEntityDTO>> list(HrCompanyLegalQueryRequest request) {
        return Response.success(store.rows(request.getCid(), LocalHrCompanyLegalEntityOapi.TABLE).stream()
                .map(r -> HrMemoryStore.fromRow(r, HrCompanyLegalEntityDTO.class)).collect(Collectors.toList()));
    }
}
