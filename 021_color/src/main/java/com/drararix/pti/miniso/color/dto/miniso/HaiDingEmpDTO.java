/*
 * Wraps the employee list in a single employees field with @Data accessors.
 */
package com.drararix.pti.miniso.color.dto.miniso;

import java.util.List;

import lombok.Data;

/**
 * Employees of one Haiding upload.
 */
@Data
public class HaiDingEmpDTO {

    private List<HDEmployeeDTO> employees;
}
