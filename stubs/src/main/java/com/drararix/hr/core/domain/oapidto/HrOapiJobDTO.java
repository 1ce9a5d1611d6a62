// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.HrOapiJobDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import lombok.Data;

import java.time.LocalDate;
import java.util.Map;

@Data
public class HrOapiJobDTO {

    private Long id;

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
