// Stand-in for the maker's remote-service interface com.drararix.form.definition.api.DataRepairApi: called members only, written from the callers.
package com.drararix.form.definition.api;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.AsyncCopyAllFromTempDTO;
import com.drararix.form.definition.domain.dto.AsyncCopyFormResultDTO;
import com.drararix.form.definition.domain.request.AsyncCopyFormResultRequest;
import com.drararix.form.definition.domain.request.DataRepairReq;

/**
 * Copies the form definitions of a template company into another company.
 */
public interface DataRepairApi {

    Response<Boolean> copyAllFromTemp(DataRepairReq request);

    Response<AsyncCopyAllFromTempDTO> asyncCopyAllFromTemp(DataRepairReq request);

    Response<AsyncCopyFormResultDTO> asyncCopyFormProcessing(AsyncCopyFormResultRequest request);
}
