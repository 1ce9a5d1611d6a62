// Stand-in for the maker's remote service behind com.drararix.form.definition.api.FormObjectApi: in-memory implementation, written from the callers.
package com.drararix.form.definition.api;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.dto.ObjectWithFieldsDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;
import com.drararix.form.definition.domain.request.QryObjectAndFieldsReq;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalFormObjectApi implements FormObjectApi {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<List<FormDefFieldDTO>> getObjFields(FormDefinitionQueryRequest request) {
        Long cid = request.getBaseInfo() != null && request.getBaseInfo().getCid() != null ? request.getBaseInfo().getCid() : request.getCid();
        Long categoryId = request.getBaseInfo() == null ? null : request.getBaseInfo().getCategoryId();
        FormDefFullInfoDTO form = store.get(cid, categoryId);
        if (form == null) {
            return Response.error("object not found: cid " + cid + ", categoryId " + categoryId);
        }
        return Response.success(FormDefinitionStore.withTags(form.getFields(), request.getFieldTags()));
    }

    @Override
    public Response<List<ObjectWithFieldsDTO>> qryObjectAndFields(QryObjectAndFieldsReq request) {
        List<ObjectWithFieldsDTO> list = new ArrayList<>();
        if (request.getCategoryIds() != null) {
            for (Long categoryId : request.getCategoryIds()) {
                FormDefFullInfoDTO form = store.get(request.getCid(), categoryId);
                if (form != null) {
                    ObjectWithFieldsDTO dto = new ObjectWithFieldsDTO();
                    dto.setCategoryId(categoryId);
                    dto.setFields(form.getFields() == null ? new ArrayList<>() : new ArrayList<>(form.getFields()));
                    list.add(dto);
                }
            }
        }
        return Response.success(list);
    }

    @Override
    public Response<List<FormDefinitionDTO>> listByCid(FormDefinitionQueryRequest request) {
        Long cid = request.getCid() != null ? request.getCid() : (request.getBaseInfo() == null ? null : request.getBaseInfo().getCid());
        return Response.success(store.ofCid(cid).stream().map(FormDefinitionStore::toDefinition).collect(Collectors.toList()));
    }
}
