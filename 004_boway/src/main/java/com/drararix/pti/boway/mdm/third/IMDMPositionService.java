/*
 * Declares position lookups from the master-data service: a full pull and a time-window pull, each
 * overloaded with a listTag that selects which configured endpoint set is queried.
 */
package com.drararix.pti.boway.mdm.third;

import com.drararix.pti.boway.mdm.doman.response.PositionResponse;

import java.util.List;

public interface IMDMPositionService {

    /**
     * 获取全量
     */
    List<PositionResponse> queryDataPositionAll();

    /**
     * 获取全量
     */
    List<PositionResponse> queryDataPositionAll(Integer listTag);

    /**
     * 获取增量处理
     */
    List<PositionResponse> queryDataPosition(String startTime, String endTime);

    /**
     * 获取增量处理
     */
    List<PositionResponse> queryDataPosition(String startTime, String endTime,Integer listTag);


}
