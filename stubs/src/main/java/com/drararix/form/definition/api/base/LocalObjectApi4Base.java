// Stand-in for the maker's remote service behind com.drararix.form.definition.api.base.ObjectApi4Base: in-memory implementation, written from the callers.
package com.drararix.form.definition.api.base;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionStore;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalObjectApi4Base implements ObjectApi4Base {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<FormDefFullInfoDTO> findObjctAndFields(FormDefinitionBaseReq request) {
        FormDefFullInfoDTO form = find(request);
        return form == null ? Response.error("object not found") : Response.success(form);
    }

    @Override
    public Response<FormDefinitionDTO> findObjct(FormDefinitionBaseReq request) {
        FormDefFullInfoDTO form = find(request);
        return form == null ? Response.error("object not found") : Response.success(FormDefinitionStore.toDefinition(form));
    }

    /** by category id, else by form code, in the target company (or the caller's) */
    private FormDefFullInfoDTO find(FormDefinitionBaseReq request) {
        Long cid = request.getTargetCid() != null ? request.getTargetCid() : request.getCid();
        return store.ofCid(cid).stream()
                .filter(f -> request.getCategoryId() != null ? request.getCategoryId().equals(f.getCategoryId())
                        : request.getFormCode() != null && request.getFormCode().equals(f.getFormCode()))
                .findFirst().orElse(null);
    }
}
