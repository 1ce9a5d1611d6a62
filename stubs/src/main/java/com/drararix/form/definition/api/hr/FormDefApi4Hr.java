// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.hr.FormDefApi4Hr: called members only, written from the callers.
package com.drararix.form.definition.api.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.dto.hr.Form4QryFieldsByTagsBatchDTO;
import com.drararix.form.definition.domain.request.hr.QryFieldsByTagsBatchReq;
import com.drararix.form.definition.domain.request.hr.QryFormsByViewReq;

import java.util.List;

public interface FormDefApi4Hr {

    Response<List<FormDefinitionDTO>> qryFormsByView(QryFormsByViewReq request);

    Response<List<Form4QryFieldsByTagsBatchDTO>> qryFieldsByTagsBatch(QryFieldsByTagsBatchReq request);
}
