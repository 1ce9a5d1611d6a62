// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.dto.thirdparty.PayRollCenterEmpSubjectSaveResultDTO: called members only, written from the callers.
package com.drararix.payroll.center.domain.dto.thirdparty;

import lombok.Data;

@Data
public class PayRollCenterEmpSubjectSaveResultDTO {
    private String fkSubjectBid;
    private Boolean success;
    private String msg;
}
