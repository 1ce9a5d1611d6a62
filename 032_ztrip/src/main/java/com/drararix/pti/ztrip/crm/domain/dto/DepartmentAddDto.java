/*
 * Fields of a department to add, its parents given as a string list.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class DepartmentAddDto {
    private String name;
    private List<String> parent_id;
    private String dataObjectApiName;
}
