// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrCompanyLegalEntityOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.oapi.organdlegalentity.HrSaveLegalEntityReqeust;
import org.springframework.stereotype.Service;

import java.util.Map;

/**
 * Legal entities of a company, kept as rows of the legal-entity table.
 */
@Service
public class LocalHrCompanyLegalEntityOapi implements HrCompanyLegalEntityOapi {

    public static final String TABLE = "legal_entity";

    private final HrMemoryStore store;

    public LocalHrCompanyLegalEntityOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<HrOapiCompanyLegalEntityDTO> createLegalEntity(HrSaveLegalEntityReqeust request) {
        if (request.getLegalEntityDTO() == null) {
            return Response.error("legalEntityDTO is required");
        }
        Map<String, Object> row = store.saveRow(request.getCid(), TABLE, HrMemoryStore.convert(request.getLegalEntityDTO(), Map.class));
        HrOapiCompanyLegalEntityDTO saved = HrMemoryStore.convert(request.getLegalEntityDTO(), HrOapiCompanyLegalEntityDTO.class);
        saved.setBid((String) row.get("bid"));
        return Response.success(saved);
    }
}
