/*
 * Queries punch-clock points from the time-collector API for a cid, a list of eids and a date
 * range, without paging. The cid is set on both the outer request and the inner query DTO, and the
 * two dates are wrapped in a DateRangeDTO as start and end. The API's Response is returned
 * unchanged, so the caller must check success and handle empty data.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.remote.IWoquPunchClockRemote;
import com.drararix.time.collector.api.PunchClockApi;
import com.drararix.time.collector.domain.dto.DateRangeDTO;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;
import com.drararix.time.collector.domain.dto.PunchClockPointQueryDTO;
import com.drararix.time.collector.domain.request.TimeCollectorCommonRequest;

import java.time.LocalDate;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquPunchClockRemoteService")
public class WoquPunchClockRemoteService implements IWoquPunchClockRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquPunchClockRemoteService.class);

    @Autowired
    private PunchClockApi punchClockApi;

    @Override
    public Response<List<PunchClockPointDTO>> queryPunchClockPointNoPage(Long cid, List<Integer> eids, LocalDate startDate, LocalDate endDate) {
        TimeCollectorCommonRequest<PunchClockPointQueryDTO> request = new TimeCollectorCommonRequest<>();
        request.setCid(cid);
        PunchClockPointQueryDTO dto = new PunchClockPointQueryDTO();
        dto.setCid(cid);
        dto.setEids(eids);
        DateRangeDTO date = new DateRangeDTO();
        // The dates pass through exactly as given, with no check here that startDate is not after
        // endDate or that eids is non-empty.
        date.setGmtStart(startDate);
        date.setGmtEnd(endDate);
        dto.setDate(date);
        request.setData(dto);
        return punchClockApi.queryPunchClockPointNoPage(request);
    }
}
