/*
 * Carries linkCid and a list of linkDid values with the inherited LinkCorpVO.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

import java.util.List;

@Data
public class OtherEmpListBO extends OtherCommonBO {
    private String linkCid;

    private List<String> linkDidList;

}
