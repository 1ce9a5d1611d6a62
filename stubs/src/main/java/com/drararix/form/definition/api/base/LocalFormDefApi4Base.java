// Stand-in for the maker's remote service behind com.drararix.form.definition.api.base.FormDefApi4Base: in-memory implementation, written from the callers.
package com.drararix.form.definition.api.base;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionStore;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalFormDefApi4Base implements FormDefApi4Base {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<List<FormDefinitionDTO>> listForm(FormDefinitionBaseReq request) {
        Long cid = request.getTargetCid() != null ? request.getTargetCid() : request.getCid();
        return Response.success(store.ofCid(cid).stream()
                .filter(f -> request.getCategoryId() == null || request.getCategoryId().equals(f.getCategoryId()))
                .filter(f -> request.getFormCode() == null || request.getFormCode().equals(f.getFormCode()))
                .map(FormDefinitionStore::toDefinition).collect(Collectors.toList()));
    }
}
