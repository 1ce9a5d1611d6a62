/*
 * Query holder for plans: a cid and a planCode.
 */
package com.drararix.pti.esb.sync.dal.query;

import lombok.Data;

@Data
public class EsbPlanQuery {
    private Long cid;

    private String planCode;
}
