/*
 * Plain data holder extending TaxBo; Lombok generates accessors, toString, equals and hashCode for
 * the fields declared here.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = false)
public class TaxduesYkyjGqjllbBO  extends TaxBo {
    private String xm;
    private String zzlx;
    private String zzhm;
    private String sfsc;
    /**
     * BigDecimal fields stay null until set.
     */
    private BigDecimal sre;
    private BigDecimal sygs;
    private BigDecimal jnts;
    private BigDecimal jwts;
    private BigDecimal jnzf;
    private BigDecimal jwzf;
    private BigDecimal ljsre;
    private BigDecimal mssd;
    private BigDecimal qt;
    private BigDecimal zykcdjze;
    private BigDecimal jmse;
    private BigDecimal ykjse;
    private String bz;
    private BigDecimal ljynssde;
    private BigDecimal sl;
    private BigDecimal sskcs;
    private BigDecimal ljynse;
    private BigDecimal ljjmse;
    private BigDecimal ljyingkjse;
    private BigDecimal ljykjse;
    private BigDecimal ybtse;
    /**
     * Primitive int, so status defaults to 0, never null.
     */
    private int status;
    private String errorinfo;
}
