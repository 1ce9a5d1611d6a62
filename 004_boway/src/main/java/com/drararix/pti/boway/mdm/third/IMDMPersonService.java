/*
 * Declares person lookups from the master-data service: full, by employee code, and by time
 * window, each overloaded with a listTag that selects the endpoint set.
 */
package com.drararix.pti.boway.mdm.third;

import com.drararix.pti.boway.mdm.doman.response.PersonResponse;

import java.util.List;

public interface IMDMPersonService {

    /**
     * 获取全量
     */
    List<PersonResponse> queryDataPersonAll();
    /**
     * 获取全量
     */
    List<PersonResponse> queryDataPersonAll(Integer listTag);
    /**
     * 按工号获取人员
     */
    List<PersonResponse> queryDataPersonByCode(String empCode);

    /**
     * As above, but listTag picks the endpoint set; null or 0 means the default one.
     */
    List<PersonResponse> queryDataPersonByCode(String empCode,Integer listTag);
    /**
     * 获取增量处理
     */
    List<PersonResponse> queryDataPerson(String startTime, String endTime);

    /**
     * 获取增量处理
     */
    List<PersonResponse> queryDataPerson(String startTime, String endTime,Integer listTag);

}
