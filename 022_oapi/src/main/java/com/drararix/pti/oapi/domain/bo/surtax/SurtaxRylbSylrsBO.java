/*
 * Holds a String flag, a BigDecimal amount and two lists of nested TaxBo subclasses. The lists may
 * be null, since nothing here initializes them.
 */
package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class SurtaxRylbSylrsBO extends TaxBo {

    /**
     * 是否独生子女
     */
    private String sfdszn;

    /**
     * 被赡养人信息
     */
    private List<SurtaxRylbSylrsBsyrxxsBO> bsyrxxs;

    /**
     * 分摊方式
     */
    private String ftfs;

    /**
     * 分摊金额
     */
    private BigDecimal ftje;

    /**
     * 共同赡养人信息
     */
    private List<SurtaxRylbSylrsGtsyrxxsBO> gtsyrxxs;

}
