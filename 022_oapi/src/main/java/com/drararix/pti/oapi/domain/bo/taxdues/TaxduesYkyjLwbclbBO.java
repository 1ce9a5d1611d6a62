/*
 * Carries one per-person income row for a cumulative withholding calculation on top of TaxBo:
 * identity, income, deductions, rate, quick deduction and tax amounts, plus an adjustment flag and
 * error text; the caller supplies every amount and none is computed here.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * As with the donation row, equals and hashCode skip TaxBo fields; status here is an int, so an
 * unset row reads 0, which matches none of the 1, 2 or 9 flags.
 */
@Data
public class TaxduesYkyjLwbclbBO extends TaxBo {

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
     * 所得项目
     */
    private String sdxm;

    /**
     * 是否为非居民个人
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
     * 准予扣除的捐赠额
     */
    private BigDecimal zykcjze;

    /**
     * These four amounts, like the rest, stay null until set.
     */
    private BigDecimal syjkbx;

    private BigDecimal syylbx;

    private BigDecimal qt;

    private BigDecimal yxkcsf;

    /**
     * 减免税额
     */
    private BigDecimal jmse;

    /**
     * 备注
     */
    private String bz;

    /**
     * 基本减除费用
     */
    private BigDecimal jcfy;

    /**
     * 专项扣除合计
     */
    private BigDecimal zxkchj;

    /**
     * 其他扣除合计
     */
    private BigDecimal qtckhj;

    /**
     * 专项附加扣除合计
     */
    private BigDecimal zxfjkchj;

    /**
     * 扣除项目合计
     */
    private BigDecimal kcxmhj;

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
     * 	累计减免税额
     */
    private BigDecimal  ljjmse;

    /**
     * No field here is derived from another, so a changed amount leaves the totals as they were
     * until the caller resets them.
     */
    private BigDecimal ljyingkjse;

    /**
     * 已扣缴税额
     */
    private BigDecimal ykjse;

    private BigDecimal ybtse;

    /**
     * 调整标志 1:本期新增明细  2:本期变更明细  9:删除
     */
    private int status;

    /**
     * 如果是9要把服务器的错误信息显示出来
     */
    private String errorinfo;

}
