// Stand-in for the maker's remote service behind com.drararix.time.collector.api.PunchClockApi: in-memory implementation, written from the callers.
package com.drararix.time.collector.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.collector.domain.dto.DateRangeDTO;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;
import com.drararix.time.collector.domain.dto.PunchClockPointQueryDTO;
import com.drararix.time.collector.domain.request.TimeCollectorCommonRequest;
import com.drararix.time.device.api.TimeDeviceStore;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads the clock-ins that the sign-in calls put into {@link TimeDeviceStore}.
 */
@Service
public class LocalPunchClockApi implements PunchClockApi {

    @Autowired
    private TimeDeviceStore store;

    @Override
    public Response<List<PunchClockPointDTO>> queryPunchClockPointNoPage(TimeCollectorCommonRequest<PunchClockPointQueryDTO> request) {
        PunchClockPointQueryDTO query = request.getData();
        if (query == null) {
            return Response.error("data is required");
        }
        Long cid = query.getCid() == null ? request.getCid() : query.getCid();
        DateRangeDTO range = query.getDate();
        return Response.success(store.signIns.stream()
                .filter(s -> Objects.equals(s.getCid(), cid) && s.getSignTime() != null)
                .filter(s -> query.getEids() == null || query.getEids().contains(s.getEid()))
                .filter(s -> {
                    LocalDate day = s.getSignTime().toLocalDate();
                    return range == null || ((range.getGmtStart() == null || !day.isBefore(range.getGmtStart()))
                            && (range.getGmtEnd() == null || !day.isAfter(range.getGmtEnd())));
                })
                .sorted(Comparator.comparing(s -> s.getSignTime()))
                .map(s -> {
                    PunchClockPointDTO dto = new PunchClockPointDTO();
                    dto.setEid(s.getEid());
                    dto.setClockTime(s.getSignTime());
                    return dto;
                }).collect(Collectors.toList()));
    }
}
