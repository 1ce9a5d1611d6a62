/*
 * Carries linkCid and linkEid with the inherited LinkCorpVO, via Lombok accessors.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class OtherEmpGeBO extends OtherCommonBO {
    private String linkCid;
    private String linkEid;
}
