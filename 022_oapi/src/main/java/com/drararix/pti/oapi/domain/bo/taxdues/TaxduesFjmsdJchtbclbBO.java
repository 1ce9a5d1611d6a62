/*
 * Plain data holder extending TaxBo for one row of per-person amounts; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class TaxduesFjmsdJchtbclbBO extends TaxBo {

    private String xm;

    private String zzlx;

    private String zzhm;

    private String sfsc;

    private BigDecimal sre;

    private BigDecimal mssr;

    private BigDecimal qt;

    private BigDecimal SJJZE;

    private String JZLX;

    private BigDecimal ZYKCJZE;

    private BigDecimal JMSE;

    private String BZ;

    private BigDecimal ynssde;

    private BigDecimal sl;

    private BigDecimal ynse;

    private BigDecimal yingkjse;

    private BigDecimal ykjse;

    private BigDecimal ybtse;

    /**
     * Primitive int, so an unset status reads 0, while unset BigDecimal fields stay null.
     */
    private int status;

    private String errorinfo;

}
