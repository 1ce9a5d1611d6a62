// Stand-in for the maker's remote service com.drararix.shared.data.api.SharedDataAssistApi: called members only, written from the callers.
package com.drararix.shared.data.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.domain.request.FormFormatRequest;
import com.drararix.shared.data.domain.request.NameValueRequest;
import com.drararix.shared.data.domain.request.biz.UpdateStatusRequest;
import java.util.List;

/** Helper reads and writes over the shared data store. */
public interface SharedDataAssistApi {
    Response<FormDTO> getFormDTO(FormFormatRequest request);

    Response<List<NameValue>> getNameValueList(NameValueRequest request);

    Response<Boolean> updateStatusByEid(UpdateStatusRequest request);
}
