/*
 * Fills the ykyj slot of TaxApplyBO with nullable BigDecimal fields zje, zrs and ynse; its setters
 * return void, not this.
 */
package com.drararix.pti.oapi.domain.bo.taxapply;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@Data
@Accessors(chain = false)
public class TaxYkyjBO extends TaxBo {
    private BigDecimal zje;

    private BigDecimal zrs;

    private BigDecimal ynse;
}
