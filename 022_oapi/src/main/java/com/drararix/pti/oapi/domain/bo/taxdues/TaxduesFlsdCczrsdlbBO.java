/*
 * Carries one person's income tax calculation row: identity fields, money amounts held as
 * BigDecimal, a Y/N flag string and an error message. The class has no logic of its own, and
 * callers set and read each value through the accessors that Lombok generates.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors and toString. With callSuper = false, equals and hashCode compare
 * only the fields declared here, so two rows that differ only in TaxBo fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TaxduesFlsdCczrsdlbBO extends TaxBo {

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
     * 税人收入
     */
    private BigDecimal sre;

    /**
     * 免税收入
     */
    private BigDecimal mssd;

    /**
     * 是否首次申报境外所得选择不计算抵免（Y:是 N:否）
     */
    private String sftgccyzpz;

    /**
     * 实际境外应纳税所得
     */
    private BigDecimal ccyz;

    /**
     * 适用比例
     */
    private BigDecimal sl;

    /**
     * 扣除费用
     */
    private BigDecimal yxkcsf;

    /**
     * 速算扣除数
     */
    private BigDecimal sjjze;

    /**
     * Unlike its neighbours, this field has no description, and the class places no limit on its
     * values.
     */
    private String jzlx;

    /**
     * 抵扣税额
     */
    private BigDecimal zykcjze;

    /**
     * （填写高税率）境内所得应纳税额
     */
    private BigDecimal jmse;

    /**
     * 备注
     */
    private String bz;

    /**
     * 应纳税所得金额
     */
    private BigDecimal ynssde;

    /**
     * 应纳税额
     */
    private BigDecimal ynse;

    /**
     * 全部抵免后实际应补（退）税额
     */
    private BigDecimal yingkjse;

    /**
     * 境外抵免后应补税额
     */
    private BigDecimal ykjse;

    /**
     * 本月（次）应补（退）税额
     */
    private BigDecimal ybtse;
    /**
     * 错误信息
     */
    private String errorinfo;

}
