/*
 * Carries the same three BigDecimal fields as TaxFjmBO, zje, zrs and ynse, and each stays null
 * until set.
 */
package com.drararix.pti.oapi.domain.bo.taxapply;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@Data
@Accessors(chain = false)
public class TaxFlsdBO extends TaxBo {
    private BigDecimal zje;

    private BigDecimal zrs;

    private BigDecimal ynse;
}
