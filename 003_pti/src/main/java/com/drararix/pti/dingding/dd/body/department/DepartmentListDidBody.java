/*
 * Response body listing sub-department ids, with the field named exactly as its JSON key.
 */
package com.drararix.pti.dingding.dd.body.department;

import java.util.List;
import lombok.Data;

@Data
public class DepartmentListDidBody {
    private List<String> sub_dept_id_list;
}
