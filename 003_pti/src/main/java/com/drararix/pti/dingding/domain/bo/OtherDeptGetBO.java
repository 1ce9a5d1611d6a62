/*
 * Carries linkCid and linkDid with the inherited LinkCorpVO; Lombok generates accessors.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class OtherDeptGetBO extends OtherCommonBO {
    private String linkCid;

    private String linkDid;
}
