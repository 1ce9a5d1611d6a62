// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.dimission.HrDimissionDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.dimission;

import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDate;

@Data
public class HrDimissionDTO {

    private Long cid;

    private Integer eid;

    private String employeeCode;

    private String dimissionType;

    private String dimissionReason;

    private LocalDate gmtLastWork;

    private LocalDate gmtLeave;

    private LocalDate currentSocialSecurity;

    private LocalDate currentAccumulationFundMonth;

    private LocalDate socialSecurityEnd;

    private LocalDate accumulationFundMonthEnd;

    private Integer hasCompensation;

    private String baseSalary;

    private BigDecimal companyAge;

    private BigDecimal companyAgeAdjustment;

    private BigDecimal compensation;

    private BigDecimal compensationAdjustment;
}
