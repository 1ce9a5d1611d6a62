/*
 * Response body of department creation, carrying the new department's numeric id.
 */
package com.drararix.pti.dingding.dd.body.department;

import lombok.Data;

@Data
public class DepartmentCreateBody {
    private int id;
}
