/*
 * Hook for beans filled by BeanUtil, which calls init once all fields are populated, plus a helper
 * that turns two date strings into an inclusive date-time range.
 */
package com.drararix.pti.wechat.work.utils.wechatTool.biz;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IBean {
    void init();

    /**
     * Orders the two dates so the earlier one starts at 00:00:00 and the later one ends at
     * 23:59:59; equal dates take the else branch and give a single-day range. If either string
     * fails Argument.isNotBlank the result is an immutable empty list.
     */
    default List<LocalDateTime> formatDateAndSort(String date1, String date2) {
        if (Argument.isNotBlank(date1) && Argument.isNotBlank(date2)) {
            LocalDate localDate1 = DateUtils.strToLocalDate(date1, DateUtils.matchDate(date1));
            LocalDate localDate2 = DateUtils.strToLocalDate(date2, DateUtils.matchDate(date2));
            LocalDateTime startTime;
            LocalDateTime endTime;

            if (localDate1.isBefore(localDate2))
            {
                startTime = LocalDateTime.of(localDate1, LocalTime.of(0, 0, 0));
                endTime = LocalDateTime.of(localDate2, LocalTime.of(23, 59, 59));

            } else
            {
                startTime = LocalDateTime.of(localDate2, LocalTime.of(0, 0, 0));
                endTime = LocalDateTime.of(localDate1, LocalTime.of(23, 59, 59));
            }
            List<LocalDateTime> resp = new ArrayList<>();
            resp.add(startTime);
            resp.add(endTime);
            return resp;
        }
        return Collections.emptyList();
    }
}
