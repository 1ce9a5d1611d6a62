/*
 * Carries a Long cid and an Integer parentDid; unlike the Other BOs, it holds no LinkCorpVO.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class WqDeptListBO {

    private Long cid;
    private Integer parentDid;
}
