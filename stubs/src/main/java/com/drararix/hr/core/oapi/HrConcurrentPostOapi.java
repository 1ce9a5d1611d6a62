// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrConcurrentPostOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostDeleteRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostQueryRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostSaveRequest;

import java.util.List;
import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrConcurrentPostOapi.
 */
public interface HrConcurrentPostOapi {

    Response<Boolean> saveCurrentPostInfo(HrConcurrentPostSaveRequest request);

    Response<Boolean> delConcurrentPostInfo(HrConcurrentPostDeleteRequest request);

    Response<Map<Integer, List<HrConcurrentPostInfoDTO>>> listCurrentPostInfo(HrConcurrentPostQueryRequest request);

    Response<List<HrConcurrentPostInfoDTO>> queryCurrentPostInfo(HrConcurrentPostQueryRequest request);
}
