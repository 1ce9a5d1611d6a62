/*
 * Carries parentLinkDid with the inherited LinkCorpVO; accessors come from Lombok.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class OtherDeptListBO extends OtherCommonBO {
    private String parentLinkDid;
}
