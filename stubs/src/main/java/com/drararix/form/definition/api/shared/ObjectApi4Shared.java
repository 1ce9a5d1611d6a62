// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.shared.ObjectApi4Shared: called members only, written from the callers.
package com.drararix.form.definition.api.shared;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.shared.Obj4QryObjFullInfoDTO;
import com.drararix.form.definition.domain.request.shared.QryObjFullInfoReq;

public interface ObjectApi4Shared {

    Response<Obj4QryObjFullInfoDTO> qryObjFullInfo(QryObjFullInfoReq request);
}
