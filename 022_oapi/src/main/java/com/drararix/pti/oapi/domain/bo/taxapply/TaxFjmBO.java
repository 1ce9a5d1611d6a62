/*
 * Holds three BigDecimal amounts, zje, zrs and ynse; the Lombok-generated equals and hashCode
 * ignore the inherited TaxBo fields.
 */
package com.drararix.pti.oapi.domain.bo.taxapply;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@Data
@Accessors(chain = false)
public class TaxFjmBO extends TaxBo {
    private BigDecimal zje;

    private BigDecimal zrs;

    private BigDecimal ynse;
}
