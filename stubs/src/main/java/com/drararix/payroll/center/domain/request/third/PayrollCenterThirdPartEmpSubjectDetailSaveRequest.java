// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectDetailSaveRequest: called members only, written from the callers.
package com.drararix.payroll.center.domain.request.third;

import java.time.LocalDate;
import lombok.Data;

@Data
public class PayrollCenterThirdPartEmpSubjectDetailSaveRequest {
    private String fkSubjectBid;
    private LocalDate effectDate;
    private String value;
}
