/*
 * Company id, department id and an end date kept as a string, for deleting a department.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class WqDeptDelBO {
    private Long cid;
    private Integer did;
    private String endDate;
}
