// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.payroll.HrBankInfoDto: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.payroll;

import lombok.Data;

@Data
public class HrBankInfoDto {

    private String bid;

    private Integer eid;

    private String bankAccount;

    private String accountOpeningAccount;
}
