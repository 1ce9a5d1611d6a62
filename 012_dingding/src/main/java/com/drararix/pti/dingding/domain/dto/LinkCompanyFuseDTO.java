/*
 * Lombok bean holding one message status, null until set.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class LinkCompanyFuseDTO {
    private Integer msgStatus;
}
