// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.FormDefinitionApi: called members only, written from the callers.
package com.drararix.form.definition.api;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;

/**
 * Form definitions (forms and objects of a company, by category id) with their fields.
 */
public interface FormDefinitionApi {

    Response<FormDefFullInfoDTO> getFormDefFullInfo(FormDefinitionQueryRequest request);
}
