/*
 * Passes position queries through to the injected IMDMPositionService and returns its lists
 * unchanged. The overloads without a listTag call their listTag versions with null, so every
 * request ends in one of the two delegate calls.
 */
package com.drararix.pti.boway.core.service.impl;

import com.drararix.pti.boway.core.service.MdmPositionService;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.third.IMDMPositionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MdmPositionServiceImpl implements MdmPositionService {
    @Autowired
    private IMDMPositionService iMDMPositionService;

    @Override
    public List<PositionResponse> queryDataPositionAll() {
        return queryDataPositionAll(null);
    }

    @Override
    public List<PositionResponse> queryDataPositionAll(Integer listTag) {
        return iMDMPositionService.queryDataPositionAll(listTag);
    }

    @Override
    public List<PositionResponse> queryDataPosition(String startTime, String endTime) {
        return queryDataPosition(startTime, endTime, null);
    }

    @Override
    public List<PositionResponse> queryDataPosition(String startTime, String endTime, Integer listTag) {
        // The time bounds are strings handed on unparsed, so their format is whatever the delegate
        // expects.
        return iMDMPositionService.queryDataPosition(startTime, endTime, listTag);
    }
}
