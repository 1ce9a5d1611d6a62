/*
 * Holds one row of personal income tax withholding figures as a plain data object extending TaxBo,
 * with Lombok generating every accessor, equality and toString. The class does no arithmetic, so
 * no relation between the per-period, cumulative and total amounts is checked here. Each amount is
 * a BigDecimal left null until set.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared in this class,
 * so two objects that differ only in inherited TaxBo fields count as equal.
 */
@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class TaxduesYkyjBxzqlwlbBO extends TaxBo {

    /**
     * 姓名
     */
    private String xm;
    /**
     * 證件類型
     */
    private String zzlx;
    /**
     * 證件號碼
     */
    private String zzhm;
    /**
     * 所得項目
     */
    private String sdxm;
    /**
     * Kept as free text, with no allowed values checked in this class.
     */
    private String sfsc;
    /**
     * 收入額
     */
    private BigDecimal sre;
    /**
     * 免稅所得
     */
    private BigDecimal mssd;
    /**
     * 稅延保險-商業健康保險
     */
    private BigDecimal syjkbx;
    /**
     * 稅延保險-商業養老保險
     */
    private BigDecimal syylbx;
    /**
     * 其他
     */
    private BigDecimal qt;
    /**
     * 允許扣除的稅費
     */
    private BigDecimal yxkcsf;
    /**
     * 減免稅額
     */
    private BigDecimal jmse;
    /**
     * 應扣繳稅額
     */
    private BigDecimal ykjse;
    /**
     * 備註
     */
    private String bz;
    /**
     * 費用
     */
    private BigDecimal fy;
    /**
     * 展業成本
     */
    private BigDecimal zycb;
    /**
     * 減除費用
     */
    private BigDecimal jcfy;
    /**
     * 累計收入
     */
    private BigDecimal ljsre;
    /**
     * 累計費用
     */
    private BigDecimal ljfy;
    /**
     * 累計免稅所得
     */
    private BigDecimal ljmssd;
    /**
     * 累計減除費用
     */
    private BigDecimal ljjcfy;
    /**
     * 累計准予扣除的捐贈額
     */
    private BigDecimal ljzykcjze;
    /**
     * 專項扣除合計
     */
    private BigDecimal zxkchj;
    /**
     * 其他扣除合計
     */
    private BigDecimal qtckhj;
    /**
     * 專項附加扣除合計
     */
    private BigDecimal zxfjkchj;
    /**
     * 扣除項目合計
     */
    private BigDecimal kcxmhj;
    /**
     * 累計應納稅所得額
     */
    private BigDecimal ljynssde;
    /**
     * 稅率
     */
    private BigDecimal sl;
    /**
     * 速算扣除數
     */
    private BigDecimal sskcs;
    /**
     * 累計應納稅額
     */
    private BigDecimal ljynse;
    /**
     * 累計減免稅額
     */
    private BigDecimal ljjmse;
    /**
     * 累計應扣繳稅額
     */
    private BigDecimal ljyingkjse;
    /**
     * 累計已扣繳稅額
     */
    private BigDecimal ljykjse;
    /**
     * 應補退稅額
     */
    private BigDecimal ybtse;

    /**
     * Being a primitive int, this reads 0 when never set, unlike the object fields, which stay
     * null.
     */
    private int status;

    /**
     * Null until a caller sets it.
     */
    private String errorinfo;
}
