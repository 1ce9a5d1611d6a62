/*
 * Declares lookups returning DeptResponse lists: all records, or those between a start and end
 * time passed as strings, each with an overload taking an Integer cid.
 */
package com.drararix.pti.boway.core.service;

import com.drararix.pti.boway.mdm.doman.response.DeptResponse;

import java.util.List;

public interface MdmDeptService {
    List<DeptResponse> queryDataDeptAll();

    List<DeptResponse> queryDataDeptAll(Integer cid);

    List<DeptResponse> queryDataDept(String startTime, String endTime);

    List<DeptResponse> queryDataDept(String startTime, String endTime, Integer cid);
}
