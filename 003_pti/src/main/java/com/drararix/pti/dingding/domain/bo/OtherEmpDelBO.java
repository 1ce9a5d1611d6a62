/*
 * Carries linkEid with the inherited LinkCorpVO; Lombok supplies getters and setters.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

@Data
public class OtherEmpDelBO extends OtherCommonBO {

    private String linkEid;
}
