/*
 * Lombok @Data holder extending TaxBo, with no logic of its own.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class TaxduesFjmsdJmsxfblbBO extends TaxBo {

    private String xm;

    private String zzlx;

    private String zzhm;

    /**
     * Boxed Integer, so jmfs can be null when unset.
     */
    private Integer jmfs;

    /**所得项目*/
    private String sdxm;

    private String jmsx;

    private String jmxz;

    private BigDecimal jmje;

}
