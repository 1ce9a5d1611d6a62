// Stand-in for the maker's remote service behind com.drararix.form.definition.api.hr.ObjectApi4Hr: in-memory implementation, written from the callers.
package com.drararix.form.definition.api.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionStore;
import com.drararix.form.definition.domain.dto.hr.Obj4QryObjWithCodeDTO;
import com.drararix.form.definition.domain.request.hr.QryObjWithCodeReq;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalObjectApi4Hr implements ObjectApi4Hr {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<List<Obj4QryObjWithCodeDTO>> qryObjWithCode(QryObjWithCodeReq request) {
        return Response.success(store.ofCid(request.getCid()).stream()
                .filter(f -> f.getFormCode() != null && (request.getFormCodes() == null || request.getFormCodes().contains(f.getFormCode())))
                .map(f -> {
                    Obj4QryObjWithCodeDTO dto = new Obj4QryObjWithCodeDTO();
                    dto.setCategoryId(f.getCategoryId());
                    dto.setFormCode(f.getFormCode());
                    dto.setName(f.getName());
                    return dto;
                }).collect(Collectors.toList()));
    }
}
