// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrJobTransferApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest;

import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrJobTransferApi.
 */
public interface HrJobTransferApi {

    Response<Map<String, Object>> getTransferData(TransferRecordRequest request);
}
