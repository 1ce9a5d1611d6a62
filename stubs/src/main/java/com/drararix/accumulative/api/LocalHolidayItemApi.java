// Stand-in for the maker's remote service behind com.drararix.accumulative.api.HolidayItemApi: in-memory implementation, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO;
import com.drararix.accumulative.domain.request.holiday.HolidayItemRequest;
import com.drararix.commons.web.response.Response;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalHolidayItemApi implements HolidayItemApi {

    @Autowired
    private AccumulativeStore store;

    @Override
    public Response<List<HolidayItemDTO>> findHolidayItem(HolidayItemRequest request) {
        return Response.success(store.holidayItems.stream()
                .filter(i -> Objects.equals(i.getCid(), request.getCid()))
                .filter(i -> request.getCode() == null || request.getCode().equals(i.getCode()))
                .filter(i -> request.getTypeList() == null || request.getTypeList().contains(i.getType()))
                .collect(Collectors.toList()));
    }
}
