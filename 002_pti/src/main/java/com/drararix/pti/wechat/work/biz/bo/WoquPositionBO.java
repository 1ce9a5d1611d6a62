/*
 * Carries one position record: cost centre, position, work unit and job codes, direct and dotted
 * reporting targets, a vaildFrom to vaildTo LocalDate window, and Integer flags dataValid and
 * useStatus. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.time.LocalDate;
import lombok.Data;

/**
 * WoquPositionBO
 */
@Data
public class WoquPositionBO {
    private String bid;
    private Long cid;
    private String costCentreCode;
    private String directReportTo;
    private String positionCode;
    /**
     * budgetAmoout is held as a String, so any numeric handling is left to the code that reads it.
     */
    private String budgetAmoout;
    private String workUnitBelongTo;
    private LocalDate vaildTo;
    private LocalDate vaildFrom;
    private String dotlineReportTo;
    private String positionDescription;
    private String location;
    private String jobBelongTo;
    private Integer dataValid;
    private Integer useStatus;
}
