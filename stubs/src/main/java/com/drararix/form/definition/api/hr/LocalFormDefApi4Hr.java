// Stand-in for the maker's remote service behind com.drararix.form.definition.api.hr.FormDefApi4Hr: in-memory implementation, written from the callers.
package com.drararix.form.definition.api.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionStore;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.dto.hr.Form4QryFieldsByTagsBatchDTO;
import com.drararix.form.definition.domain.request.hr.QryFieldsByTagsBatchReq;
import com.drararix.form.definition.domain.request.hr.QryFormsByViewReq;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalFormDefApi4Hr implements FormDefApi4Hr {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<List<FormDefinitionDTO>> qryFormsByView(QryFormsByViewReq request) {
        return Response.success(store.ofCid(request.getCid()).stream()
                .filter(f -> request.getCategoryIds() == null || request.getCategoryIds().contains(f.getCategoryId()))
                .map(FormDefinitionStore::toDefinition).collect(Collectors.toList()));
    }

    @Override
    public Response<List<Form4QryFieldsByTagsBatchDTO>> qryFieldsByTagsBatch(QryFieldsByTagsBatchReq request) {
        return Response.success(store.ofCid(request.getCid()).stream()
                .filter(f -> request.getCategoryIds() == null || request.getCategoryIds().contains(f.getCategoryId()))
                .map(f -> {
                    Form4QryFieldsByTagsBatchDTO dto = new Form4QryFieldsByTagsBatchDTO();
                    dto.setCategoryId(f.getCategoryId());
                    dto.setFormCode(f.getFormCode());
                    dto.setFields(FormDefinitionStore.withTags(f.getFields(), request.getFieldTags()));
                    return dto;
                }).collect(Collectors.toList()));
    }
}
