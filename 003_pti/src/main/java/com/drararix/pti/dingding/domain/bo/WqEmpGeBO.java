/*
 * Lombok @Data pair of a Long cid and an Integer eid.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class WqEmpGeBO {

    private Long cid;
    private Integer eid;
}
