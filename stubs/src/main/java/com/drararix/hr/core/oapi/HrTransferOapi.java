// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrTransferOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.oapi.transfer.HrTransferSaveRequest;

/**
 * Remote HR service; the in-memory implementation is LocalHrTransferOapi.
 */
public interface HrTransferOapi {

    Response<Boolean> saveTransfer(HrTransferSaveRequest request);
}
