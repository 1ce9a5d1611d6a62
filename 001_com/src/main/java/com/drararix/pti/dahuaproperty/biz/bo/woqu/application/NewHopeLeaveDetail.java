/*
 * Lombok bean holding six string lists of leave detail values: holiday type, start and end dates,
 * hours, days and text.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import java.util.List;
import lombok.Data;

@Data
public class NewHopeLeaveDetail {
    private List<String> details$$_$$HolidayType;
    private List<String> details$$_$$RequestDate;
    private List<String> details$$_$$RequestEndDate;
    private List<String> details$$_$$fd_detailhour;
    private List<String> details$$_$$fd_detailday;
    private List<String> details$$_$$fd_text;
}
