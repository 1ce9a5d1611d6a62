/*
 * Carries one person's figures for a cumulative withholding tax calculation. These run from
 * identity and income inputs, through the rate and quick deduction, to the cumulative amounts and
 * the current month's amount due or refundable, plus a status code and error text.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for the fields declared in this
 * class.
 */
@Data
public class TaxduesYkyjGcsdlbBO extends TaxBo {

    /**
     * 姓名
     */
    private String xm;

    /**
     * 证件类型
     */
    private String zzlx;

    /**
     * 证件号码
     */
    private String zzhm;

    /**
     * 是否首次
     */
    private String sfsc;

    /**
     * 收入额
     */
    private BigDecimal sre;

    /**
     * 免税所得
     */
    private BigDecimal mssd;

    /**
     * 准予扣除项目其它
     */
    private BigDecimal qt;

    /**
     * 减免税额
     */
    private BigDecimal jmse;

    /**
     * 备注
     */
    private String bz;

    /**
     * 基础费用
     */
    private BigDecimal jcfy;

    /**
     * 费用
     */
    private BigDecimal fy;

    /**
     * 累计应纳税所得额
     */
    private BigDecimal ljynssde;

    /**
     * 税率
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
     * 累计已减免税额
     */
    private BigDecimal ljjmse;

    /**
     * 累计应扣缴税额
     */
    private BigDecimal ljyingkjse;


    /**
     * 累计已扣缴税额
     */
    private BigDecimal ljykjse;

    /**
     * 当月累计应补（退）税额
     */
    private BigDecimal ybtse;

    /**
     * Primitive int, so it reads 0 until set and can never be null.
     */
    private int status;

    /**
     * Error text kept next to status; it stays null until a setter assigns it.
     */
    private String errorinfo;
}
