// Stand-in for the maker's HR service interface com.drararix.hr.query.center.api.HrWorkUnitQueryApi: called members only, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.WorkUnitApprovalDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitApprovalRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitAttributesRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remote HR service; the in-memory implementation is LocalHrWorkUnitQueryApi.
 */
public interface HrWorkUnitQueryApi {

    Response<List<String>> findAllDid(WorkUnitQueryRequest request);

    Response<List<WorkUnitDto>> findAllWorkUnit(WorkUnitQueryRequest request);

    Response<List<WorkUnitDto>> findWorkUnitByDid(WorkUnitQueryRequest request);

    Response<Set<WorkUnitDto>> findWorkUnitByParentDid(WorkUnitQueryRequest request);

    Response<Map<String, List<WorkUnitDto>>> findChildToLeafDids(WorkUnitQueryRequest request);

    Response<Map<String, List<WorkUnitDto>>> findParendToRootDids(WorkUnitQueryRequest request);

    Response<Map<Long, List<WorkUnitDto>>> findEidWorkUnitApproval(WorkUnitApprovalRequest request);

    Response<List<WorkUnitApprovalDto>> findWorkUnitApproval(WorkUnitApprovalRequest request);

    Response<Map<String, Object>> findWorkUnitAttributes(WorkUnitAttributesRequest request);
}
