/*
 * A department with Integer id, parentId and order beside its name.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import lombok.Data;

@Data
public class DepartmentDto {
    private Integer id;
    private String name;
    private Integer parentId;
    private Integer order;
}
