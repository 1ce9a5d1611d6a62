/*
 * Holds one person's withholding record for annual one-time bonus income, adding identity, income,
 * deduction and cumulative tax amounts to the fields of TaxBo. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString over all these fields.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * describe:
 * 预扣预缴(全年一次性奖金收入)
 */
@Data
public class TaxduesYkyjQnycxjjlbBO extends TaxBo {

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

    /**
     * 是否残疾
     */
    private String sfsc;

    /**
     * 收入额
     */
    private BigDecimal sre;

    /**
     * 免税收入
     */
    private BigDecimal mssd;

    /**
     * 其它
     */
    private BigDecimal qt;

    /**
     * 减免税额
     */
    private BigDecimal jmse;

    /**
     * 允许扣除的捐赠额
     */
    private BigDecimal zykcjze;

    /**
     * 备注
     */
    private String bz;

    /**
     * 累计应纳税所得额
     */
    private BigDecimal ljynssde;

    /**
     * 税率（输入）
     */
    private BigDecimal sl;

    /**
     * 速算扣除数
     */
    private BigDecimal sskcs;

    /**
     * 累计应纳税额
     */
    private BigDecimal ljynse;

    /**
     * 累计减免税额
     */
    private BigDecimal ljjmse;

    /**
     * 累计应预扣预缴税额
     */
    private BigDecimal ljyingkjse;

    /**
     * 累计已扣缴税额
     */
    private BigDecimal ljykjse;

    /**
     * 本月应补退税额
     */
    private BigDecimal ybtse;

    /**
     * Unlike the BigDecimal amounts, status is a primitive int, so an unset value reads as 0
     * rather than null.
     */
    private int status;

    /**
     * Stays null until a caller sets it.
     */
    private String errorinfo;
}
