// Stand-in for the maker's remote service behind com.drararix.accumulative.api.AccountDefineApi: in-memory implementation, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO;
import com.drararix.accumulative.domain.request.account.AccountDefineHolidayRequest;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.search.response.ColumnKV;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalAccountDefineApi implements AccountDefineApi {

    @Autowired
    private AccumulativeStore store;

    @Override
    public Response<List<ColumnKV>> findAccountDefineOrHolidayItem(AccountDefineHolidayRequest request) {
        List<HolidayItemDTO> source = "2".equals(request.getAccountOrHoliday()) ? store.holidayItems : store.accountDefines;
        return Response.success(source.stream()
                .filter(i -> Objects.equals(i.getCid(), request.getCid()))
                .filter(i -> request.getTypeList() == null || request.getTypeList().contains(i.getType()))
                .map(i -> {
                    ColumnKV kv = new ColumnKV();
                    kv.setK(i.getBid());
                    kv.setV(i.getName());
                    return kv;
                }).collect(Collectors.toList()));
    }
}
