// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrPositionOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrPositionOapi.
 */
public interface HrPositionOapi {

    Response<HrPositionDTO> createPosition(HrPositionSaveRequest request);

    Response<Boolean> updatePosition(HrPositionSaveRequest request);

    Response<List<HrPositionDTO>> listPosition(PositionRequest request);

    Response<HrPositionDTO> findPosition(PositionRequest request);
}
