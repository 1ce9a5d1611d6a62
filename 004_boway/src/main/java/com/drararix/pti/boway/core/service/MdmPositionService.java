/*
 * Declares lookups returning PositionResponse lists: all records, or those between a start and end
 * time passed as strings, each with an overload taking an Integer cid.
 */
package com.drararix.pti.boway.core.service;

import com.drararix.pti.boway.mdm.doman.response.PositionResponse;

import java.util.List;

public interface MdmPositionService {
    List<PositionResponse> queryDataPositionAll();

    List<PositionResponse> queryDataPositionAll(Integer cid);

    List<PositionResponse> queryDataPosition(String startTime, String endTime);

    List<PositionResponse> queryDataPosition(String startTime, String endTime, Integer cid);
}
