// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO: called members only, written from the callers.
package com.drararix.payroll.center.domain.dto;

import lombok.Data;

@Data
public class PayrollCenterCostCenterDTO {
    private Long cid;
    private String bid;
    private String code;
    private String name;
}
