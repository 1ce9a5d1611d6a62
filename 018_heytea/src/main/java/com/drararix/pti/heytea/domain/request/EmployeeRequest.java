/*
 * Request body carrying one phone string, with Lombok-generated accessors.
 */
package com.drararix.pti.heytea.domain.request;

import lombok.Data;

@Data
public class EmployeeRequest {
    private String phone;
}
