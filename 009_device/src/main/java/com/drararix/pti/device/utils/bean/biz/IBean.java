/*
 * Contract for beans built by BeanUtil: map2Bean and metaQueryToBean call init() once every field
 * has been assigned. formatDateAndSort is a helper init() can use to turn two date strings, in
 * either order, into an inclusive start and end time.
 */
package com.drararix.pti.device.utils.bean.biz;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IBean {

    /**
     * 传输对象初始化,在属性赋值完成后调用
     */
    void init();

    /**
     *  日期格式化并排序,返回较早日期的开始时间和较晚日期的结束时间
     *  可在init()中使用
     */
    default List<LocalDateTime> formatDateAndSort(String date1,String date2) {
        // Both dates are required; a blank one yields an immutable empty list rather than null, so
        // callers should check the size before reading elements 0 and 1.
        if (Argument.isBlank(date1) || Argument.isBlank(date2)) {
            return Collections.emptyList();
        }
        // Each string is parsed with the pattern DateUtils.matchDate returns for that same string,
        // so the two inputs may use different layouts.
        LocalDate localDate1 = DateUtils.strToLocalDate(date1, DateUtils.matchDate(date1));
        LocalDate localDate2 = DateUtils.strToLocalDate(date2, DateUtils.matchDate(date2));

        LocalDateTime startTime;
        LocalDateTime endTime;

        // If date2 is earlier, it becomes the start at 00:00:00 and date1 the end at 23:59:59;
        // equal dates take the else branch and cover that single whole day.
        if (localDate1.isBefore(localDate2)) {
            startTime = LocalDateTime.of(localDate1,LocalTime.of(0,0,0));
            endTime = LocalDateTime.of(localDate2, LocalTime.of(23,59,59));
        }else{
            startTime = LocalDateTime.of(localDate2,LocalTime.of(0,0,0));
            endTime = LocalDateTime.of(localDate1, LocalTime.of(23,59,59));
        }
        List<LocalDateTime> resp = new ArrayList<>();
        resp.add(startTime);
        resp.add(endTime);
        return resp;
    }
}
