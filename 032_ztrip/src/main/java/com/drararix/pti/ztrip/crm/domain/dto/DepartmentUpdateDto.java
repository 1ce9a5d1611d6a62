/*
 * A department update keyed by _id; manager_id is a string array.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class DepartmentUpdateDto {
    private String _id;
    private List<String> parent_id;
    private String[] manager_id;
    private String name;
}
