/*
 * Declares employee lookups: a search by a field and value pair, common info as untyped maps,
 * paged lists with one variant bounded by update times, and single-record or list reads driven by
 * request objects.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;

import java.util.List;
import java.util.Map;

public interface IWoquEmployeeRemote {

    List<EmployeeDto> findEmpInfoByCond(Long cid, String field, String value);

    List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long uid);

    /**
     * currentPage and limit are primitive ints, so every call must pass concrete paging values.
     */
    List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> eids, int currentPage, int limit);

    /**
     * The time bounds are plain Strings, so their format is agreed with the implementation rather
     * than checked by the type.
     */
    List<WoquEmpDTO> getEmployeesForAllByTime(Long cid, List<Integer> eids, int currentPage, int limit, String updateBeginTime, String updateEndTime);

    WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest commonEmployeeRequest);

    BaseEmployeeDto employeeDetail(BaseEmployeeRequest baseEmployeeRequest);

    List<WoquEmpDTO> listEmployeeInfo(BaseEmployeeRequest baseEmployeeRequest);
}
