// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.FormObjectApi: called members only, written from the callers.
package com.drararix.form.definition.api;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.dto.ObjectWithFieldsDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;
import com.drararix.form.definition.domain.request.QryObjectAndFieldsReq;

import java.util.List;

public interface FormObjectApi {

    Response<List<FormDefFieldDTO>> getObjFields(FormDefinitionQueryRequest request);

    Response<List<ObjectWithFieldsDTO>> qryObjectAndFields(QryObjectAndFieldsReq request);

    Response<List<FormDefinitionDTO>> listByCid(FormDefinitionQueryRequest request);
}
