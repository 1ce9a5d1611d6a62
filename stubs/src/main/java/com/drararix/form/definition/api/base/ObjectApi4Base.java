// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.base.ObjectApi4Base: called members only, written from the callers.
package com.drararix.form.definition.api.base;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq;

public interface ObjectApi4Base {

    Response<FormDefFullInfoDTO> findObjctAndFields(FormDefinitionBaseReq request);

    Response<FormDefinitionDTO> findObjct(FormDefinitionBaseReq request);
}
