/*
 * Company id and department id that pick out one department.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class WqDeptGetBO {
    private Long cid;
    private Integer did;
}
