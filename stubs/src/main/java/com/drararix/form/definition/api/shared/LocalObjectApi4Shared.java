// Stand-in for the maker's remote service behind com.drararix.form.definition.api.shared.ObjectApi4Shared: in-memory implementation, written from the callers.
package com.drararix.form.definition.api.shared;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionStore;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.dto.shared.Field4QryObjFullInfo;
import com.drararix.form.definition.domain.dto.shared.Obj4QryObjFullInfoDTO;
import com.drararix.form.definition.domain.request.shared.QryObjFullInfoReq;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalObjectApi4Shared implements ObjectApi4Shared {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<Obj4QryObjFullInfoDTO> qryObjFullInfo(QryObjFullInfoReq request) {
        Long cid = request.getTargetCid() != null ? request.getTargetCid() : request.getCid();
        FormDefFullInfoDTO form = store.get(cid, request.getCategoryId());
        if (form == null) {
            return Response.error("object not found: cid " + cid + ", categoryId " + request.getCategoryId());
        }
        Obj4QryObjFullInfoDTO dto = new Obj4QryObjFullInfoDTO();
        dto.setCategoryId(form.getCategoryId());
        dto.setFormCode(form.getFormCode());
        dto.setFields(form.getFields() == null ? new ArrayList<>() : form.getFields().stream().map(f -> {
            Field4QryObjFullInfo field = new Field4QryObjFullInfo();
            field.setFieldCode(f.getFieldCode());
            field.setFieldName(f.getFieldName());
            field.setComponentType(f.getComponentType());
            field.setFieldRef(f.getFieldRef());
            return field;
        }).collect(Collectors.toList()));
        return Response.success(dto);
    }
}
