/*
 * Carries a linkDid plus the inherited LinkCorpVO, with Lombok-generated accessors.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class OtherDeptDelBO extends OtherCommonBO {
    private String linkDid;
}
