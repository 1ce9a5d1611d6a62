// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.hr.ObjectApi4Hr: called members only, written from the callers.
package com.drararix.form.definition.api.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.hr.Obj4QryObjWithCodeDTO;
import com.drararix.form.definition.domain.request.hr.QryObjWithCodeReq;

import java.util.List;

public interface ObjectApi4Hr {

    Response<List<Obj4QryObjWithCodeDTO>> qryObjWithCode(QryObjWithCodeReq request);
}
