// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrPositionApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.position.HrPositionDto;
import com.drararix.hr.core.domain.request.position.PositionDeleteRequrst;
import com.drararix.hr.core.domain.request.position.PositionRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrPositionApi.
 */
public interface HrPositionApi {

    Response<List<HrPositionDto>> listPosition(PositionRequest request);

    Response<Boolean> positionDeleteLogic(PositionDeleteRequrst request);
}
