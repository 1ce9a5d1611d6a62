/*
 * Maps a shared search request onto a DeviceQueryPageRequest and a device page onto a
 * CustomPageResponse. transfer lets BeanUtil map the meta queries onto the request bean, then sets
 * the creation and modification date ranges itself, widening each pair of dates to whole days in
 * ascending order. transferPageList flattens the page with BeanUtil.bean2Map and copies page and
 * row counts into a SearchPagination.
 */
package com.drararix.pti.id.induction.biz.facade.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.biz.facade.ICustomDataTransferFacade;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.device.utils.bean.util.BeanUtil;
import com.drararix.shared.search.common.SearchPagination;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.request.MetaQuery;
import com.drararix.shared.search.response.CustomPageResponse;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import org.springframework.stereotype.Service;

@Service
public class CustomDataTransferFacadeImpl implements ICustomDataTransferFacade {

    @Override
    @SneakyThrows
    public DeviceQueryPageRequest transfer(CustomDataSearchRequest searchRequest) {
        Long cid = searchRequest.getCid();
        List<MetaQuery> metaQueryList = searchRequest.getMetaQueryList();
        // With no meta queries the result carries only cid, so no filter fields are set.
        if (Argument.isEmpty(metaQueryList)) {
            DeviceQueryPageRequest request = new DeviceQueryPageRequest();
            request.setCid(cid);
            return request;
        }
        DeviceQueryPageRequest request = BeanUtil.metaQueryToBean(metaQueryList, DeviceQueryPageRequest.class);
        if (request == null) {
            request = new DeviceQueryPageRequest();
            request.setCid(cid);
        }
        // cid always comes from the search request, overwriting whatever the bean mapping
        // produced.
        request.setCid(cid);
        DeviceQueryPageRequest finalRequest = request;
        metaQueryList.forEach(item -> {
            String metaField = item.getMetaField();
            if (Argument.isBlank(metaField)) {
                return;
            }
            List<String> values = item.getValues();
            if (Argument.isEmpty(values)) {
                return;
            }
            // Date fields need at least two values, since values.get(1) throws with only one;
            // fields other than these two are left to the bean mapping above.
            switch (metaField) {
                case "gmt_create":
                    List<LocalDateTime> createTimeRange = transferAndSort(values.get(0), values.get(1));
                    finalRequest.setGmtCreateStart(createTimeRange.get(0));
                    finalRequest.setGmtCreateEnd(createTimeRange.get(1));
                    break;
                case "gmt_modified":
                    List<LocalDateTime> updateTimeRange = transferAndSort(values.get(0), values.get(1));
                    finalRequest.setGmtModifiedStart(updateTimeRange.get(0));
                    finalRequest.setGmtModifiedEnd(updateTimeRange.get(1));
                    break;
            }
        });
        return request;
    }

    @Override
    public Response<CustomPageResponse> transferPageList(String listName, PageList<DeviceDto> pageList) {
        CustomPageResponse response = new CustomPageResponse();
        // The rows are the page itself converted to maps by BeanUtil.
        response.setData(BeanUtil.bean2Map(pageList));
        response.setPagination(pageList2SearchPagination(pageList));
        response.setListName(listName);

        return Response.success(response);
    }


    /**
     * Parses each string with the format detected for it and returns start then end: 00:00:00 of
     * the earlier day and 23:59:59 of the later day. Example: day 10 and day 2 of a month give day
     * 2 at 00:00:00 and day 10 at 23:59:59; equal days take the else branch and give that day's
     * full span.
     */
    private List<LocalDateTime> transferAndSort(String date1, String date2) {
        LocalDate localDate1 = DateUtils.strToLocalDate(date1, DateUtils.matchDate(date1));
        LocalDate localDate2 = DateUtils.strToLocalDate(date2, DateUtils.matchDate(date2));
        LocalDateTime startTime;
        LocalDateTime endTime;
        if (localDate1.isBefore(localDate2)) {
            startTime = LocalDateTime.of(localDate1, LocalTime.of(0, 0, 0));
            endTime = LocalDateTime.of(localDate2, LocalTime.of(23, 59, 59));
        } else {
            startTime = LocalDateTime.of(localDate2, LocalTime.of(0, 0, 0));
            endTime = LocalDateTime.of(localDate1, LocalTime.of(23, 59, 59));
        }
        List<LocalDateTime> resp = new ArrayList<>();
        resp.add(startTime);
        resp.add(endTime);
        return resp;
    }

    /**
     * The page count fills totalPage and pageCount, and the total row count, cast to int, fills
     * totalCount and totalItem; a total beyond int range would not keep its value.
     */
    private SearchPagination pageList2SearchPagination(PageList pageList) {
        SearchPagination pagination = new SearchPagination(pageList.getPages(), pageList.getPageSize());
        pagination.setTotalPage(pageList.getPages());
        pagination.setPageCount(pageList.getPages());
        pagination.setTotalCount((int) pageList.getTotal());
        pagination.setTotalItem((int) pageList.getTotal());
        return pagination;
    }
}
