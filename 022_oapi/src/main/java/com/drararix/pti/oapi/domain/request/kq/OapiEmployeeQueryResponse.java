/*
 * Lombok data holder pairing an employee code with two nullable Boolean result flags.
 */
package com.drararix.pti.oapi.domain.request.kq;

import lombok.Data;

@Data
public class OapiEmployeeQueryResponse {
    private String employeeCode;
    private Boolean attendanceResult;
    private Boolean workFlowResult;
}
