/*
 * Wraps the found rows in a single list field, so the JSON reply is an object, not a bare array.
 */
package com.drararix.pti.pickup.domain.response;

import com.drararix.pti.pickup.domain.dto.CustPayrollInformationDTO;
import lombok.Data;

import java.util.List;

/**
 * The payroll information found for the request.
 */
@Data
public class CustPayrollInformationResponse {

    private List<CustPayrollInformationDTO> list;
}
