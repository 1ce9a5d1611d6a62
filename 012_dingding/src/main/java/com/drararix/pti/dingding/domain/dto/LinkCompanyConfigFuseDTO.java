/*
 * Subset of the link config: direction and addresses only.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class LinkCompanyConfigFuseDTO {

    private String syncDirection;
    private String addressOut;
    private String addressIn;
}
