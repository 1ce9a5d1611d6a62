// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO: called members only, written from the callers.
package com.drararix.payroll.center.domain.dto;

import lombok.Data;

@Data
public class PayrollCenterSubjectSelectDTO {
    private Long cid;
    private String bid;
    private String subjectName;
    private String payrollType;
}
