/*
 * Three lookup keys: company cid, employee externalCode, and effectiveStartDate kept as an
 * unparsed string.
 */
package com.drararix.pti.pickup.domain.request;

import lombok.Data;

/**
 * Asks for an employee's payroll information (keys as in CustPayrollInformationDTO).
 */
@Data
public class CustPayrollInformationRequest {

    private Long cid;

    private String externalCode;

    private String effectiveStartDate;
}
