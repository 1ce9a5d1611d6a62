// Stand-in for the maker's remote service behind com.drararix.accumulative.api.UseFormApi: in-memory implementation, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.dto.use.HolidayUseDTO;
import com.drararix.accumulative.domain.request.use.HolidayUseRequest;
import com.drararix.commons.web.response.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Hours are the minutes between start and end over 60; days are the calendar days the use touches.
 */
@Service
public class LocalUseFormApi implements UseFormApi {

    @Autowired
    private AccumulativeStore store;

    @Override
    public Response<HolidayUseDTO> calHolidayItemDuration(HolidayUseRequest request) {
        if (store.holidayItems.stream().noneMatch(i -> Objects.equals(i.getCid(), request.getCid()) && Objects.equals(i.getBid(), request.getHolidayItemBid()))) {
            return Response.error("holiday item not found: " + request.getHolidayItemBid());
        }
        if (request.getStartTime() == null || request.getEndTime() == null || request.getEndTime().isBefore(request.getStartTime())) {
            return Response.error("invalid start or end time");
        }
        HolidayUseDTO dto = new HolidayUseDTO();
        dto.setHolidayItemBid(request.getHolidayItemBid());
        dto.setHolidayAmountHour(BigDecimal.valueOf(Duration.between(request.getStartTime(), request.getEndTime()).toMinutes())
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP));
        dto.setHolidayAmountDay(BigDecimal.valueOf(ChronoUnit.DAYS.between(request.getStartTime().toLocalDate(), request.getEndTime().toLocalDate()) + 1));
        return Response.success(dto);
    }
}
