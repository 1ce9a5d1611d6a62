// Stand-in for the maker's remote service behind com.drararix.form.definition.api.FormDefinitionApi: in-memory implementation, written from the callers.
package com.drararix.form.definition.api;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalFormDefinitionApi implements FormDefinitionApi {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<FormDefFullInfoDTO> getFormDefFullInfo(FormDefinitionQueryRequest request) {
        Long cid = request.getBaseInfo() != null && request.getBaseInfo().getCid() != null ? request.getBaseInfo().getCid() : request.getCid();
        Long categoryId = request.getBaseInfo() == null ? null : request.getBaseInfo().getCategoryId();
        FormDefFullInfoDTO form = store.get(cid, categoryId);
        if (form == null) {
            return Response.error("form definition not found: cid " + cid + ", categoryId " + categoryId);
        }
        FormDefFullInfoDTO dto = new FormDefFullInfoDTO();
        dto.setCid(form.getCid());
        dto.setCategoryId(form.getCategoryId());
        dto.setFormCode(form.getFormCode());
        dto.setName(form.getName());
        dto.setFields(FormDefinitionStore.withTags(form.getFields(), request.getFieldTags()));
        return Response.success(dto);
    }
}
