/*
 * Interface for beans with an init step. It also has a default helper that turns two date strings
 * into an ordered range of whole days.
 */
package com.drararix.pti.esb.utils.bean.biz;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IBean {
    public void init();

    default List<LocalDateTime> formatDateAndSort(String date1, String date2) {
        // If either input is blank, the result is an empty, immutable list. Otherwise the list
        // always holds two entries, start first and end second.
        if (Argument.isBlank(date1) || Argument.isBlank(date2)) {
            return Collections.emptyList();
        }
        LocalDate localDate1 = DateUtils.strToLocalDate(date1, DateUtils.matchDate(date1));
        LocalDate localDate2 = DateUtils.strToLocalDate(date2, DateUtils.matchDate(date2));
        LocalDateTime startTime;
        LocalDateTime endTime;
        // The dates are put in order whatever the argument order. Example: if date1 is later than
        // date2, the range runs from date2 at 00:00:00 to date1 at 23:59:59. Equal dates take the
        // else branch and give a single full day.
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
}
