/*
 * Holds one tax-dues record as plain mutable properties: identity fields, income, relief and tax
 * amounts, and an error message, with no logic of its own. It extends TaxBo, so those inherited
 * fields travel with each record.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class TaxduesFjmsdOrsdlbBO extends TaxBo {

    /**
     * 姓名
     */
    private String xm;
    /**
     * 证照类型
     */
    private String zzlx;
    /**
     * 证照号码
     */
    private String zzhm;
    private String sfhzsb;
    private String sfsc;
    /**
     * 所得项目
     */
    private String sdxm;
    /**
     * 收入额
     */
    private BigDecimal sre;
    /**
     * 免税收入
     */
    private BigDecimal mssd;
    private BigDecimal sjjze;
    private String jzlx;
    private BigDecimal zykcjze;
    /**
     * 减免税额
     */
    private BigDecimal jmse;
    private String bz;
    /**
     * 应纳税所得额
     */
    private BigDecimal ynssde;
    /**
     * 适用税率
     */
    private BigDecimal sl;
    /**
     * 应纳税额
     */
    private BigDecimal ynse;
    /**
     * 应缴扣税额
     */
    private BigDecimal yingkjse;
    /**
     * 已缴扣税额
     */
    private BigDecimal ykjse;
    /**
     * 应补退税额
     */
    private BigDecimal ybtse;
    /**
     * 错误信息
     */
    private String errorinfo;
}
