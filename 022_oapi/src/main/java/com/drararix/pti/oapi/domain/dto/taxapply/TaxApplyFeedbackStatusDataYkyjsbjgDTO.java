/*
 * Has the same fields as the Flsdsbjg feedback bean but is a separate type with no shared parent.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class TaxApplyFeedbackStatusDataYkyjsbjgDTO implements Serializable {

    private BigDecimal zje;
    private BigDecimal zrs;
    private BigDecimal ynse;
    /**
     * Because these are primitive ints, an unset flag can't be told apart from an explicit 0.
     */
    private int sbbz;
    private int sbfkbz;
    private String sbfkxx;
    private int kkfkbz;
    private String kkfkxx;
    private String errorinfo;

}
