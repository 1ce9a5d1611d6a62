/*
 * Job data: bid, cid, code, title, duty, resposniblity, reportToJob, Integer headcounts, a raw Map
 * budgetAmount, vaildFrom and vaildTo as LocalDate, and Integer dataValid and useStatus.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.time.LocalDate;
import java.util.Map;
import lombok.Data;

/**
 * WoquJobBO
 */
@Data
public class WoquJobBO {
    private String bid;
    private Long cid;
    private String jobCode;
    private String jobTitle;
    private String duty;
    private String resposniblity;
    private String reportToJob;
    private Integer actualHeadcounts;
    private Integer budgetingHeadcounts;
    private Map budgetAmount;
    private LocalDate vaildFrom;
    private LocalDate vaildTo;
    private Integer dataValid;
    private Integer useStatus;
}
