/*
 * Declares department lookups from the master-data service: full and time-window pulls, each
 * overloaded with a listTag that selects which configured endpoint set is queried.
 */
package com.drararix.pti.boway.mdm.third;

import com.drararix.pti.boway.mdm.doman.response.DeptResponse;

import java.util.List;

public interface IMDMDeptService {

    /**
     * 获取全量
     */
    List<DeptResponse> queryDataDeptAll();

    /**
     * 获取全量
     */
    List<DeptResponse> queryDataDeptAll(Integer listTag);

    /**
     * 获取增量处理
     */
    List<DeptResponse> queryDataDept(String startTime, String endTime);

    /**
     * 获取增量处理
     */
    List<DeptResponse> queryDataDept(String startTime, String endTime,Integer listTag);



}
