// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.time.LocalDate;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonEmployeeDimissionRequest extends AbstractBase {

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
