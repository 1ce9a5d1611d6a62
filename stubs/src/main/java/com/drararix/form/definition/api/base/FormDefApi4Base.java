// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.base.FormDefApi4Base: called members only, written from the callers.
package com.drararix.form.definition.api.base;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq;

import java.util.List;

public interface FormDefApi4Base {

    Response<List<FormDefinitionDTO>> listForm(FormDefinitionBaseReq request);
}
