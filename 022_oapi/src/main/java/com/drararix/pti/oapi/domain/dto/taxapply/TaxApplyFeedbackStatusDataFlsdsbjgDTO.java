/*
 * Holds one feedback result as a mutable Serializable bean; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class TaxApplyFeedbackStatusDataFlsdsbjgDTO implements Serializable {
    private BigDecimal zje;
    private BigDecimal zrs;
    private BigDecimal ynse;
    /**
     * The int flags read 0 when never set, while the other fields read null.
     */
    private int sbbz;
    private int sbfkbz;
    private String sbfkxx;
    private int kkfkbz;
    private String kkfkxx;
    private String errorinfo;
}
