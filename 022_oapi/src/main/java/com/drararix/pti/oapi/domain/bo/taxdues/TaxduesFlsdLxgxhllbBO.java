/*
 * Holds one per-person tax reduction row: the person's name and ID document, income and tax-free
 * income, the reduction amount, ratio and type, the chain from taxable income through rate to tax
 * due, withheld and still to pay or refund, and an error message.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Lombok generates accessors, equals and hashCode, and callSuper = false keeps TaxBo fields out of
 * equality; the reduction ratio is a primitive int, so an unset ratio reads as 0, while each
 * BigDecimal amount stays null until set.
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class TaxduesFlsdLxgxhllbBO extends TaxBo {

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
     * 年初现有数
     */
    private String ncxys;

    /**
     * 所得项目
     */
    private String sdxm;

    /**
     * 收入额
     */
    private BigDecimal sre;

    /**
     * 免税所得
     */
    private BigDecimal mssd;

    /**
     * 税基减征额
     */
    private BigDecimal sjjze;

    /**
     * 减征比例
     */
    private int jjbl;

    /**
     * 扣缴义务人提供的减征类型
     */
    private String jzlx;

    /**
     * 在本单位减免税累计额
     */
    private BigDecimal zykcjze;

    /**
     * 减免税额
     */
    private BigDecimal jmse;

    /**
     * 备注
     */
    private String bz;

    /**
     * 应纳税所得额
     */
    private BigDecimal ynssde;

    /**
     * 税率
     */
    private BigDecimal sl;

    /**
     * 应纳税额
     */
    private BigDecimal ynse;

    /**
     * 应扣缴税额
     */
    private BigDecimal yingkjse;

    /**
     * 已扣缴税额
     */
    private BigDecimal ykjse;

    /**
     * 应补退税额
     */
    private BigDecimal ybtse;

    /**
     * 错误消息
     */
    private String errorinfo;
}
