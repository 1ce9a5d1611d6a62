/*
 * Holds one donation detail row for a tax report: the owning unit and its taxpayer number, the
 * voucher, date and amounts, plus status and error message text; the date and deduction ratio are
 * kept as strings, the amounts as BigDecimal.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Lombok generates accessors, toString, equals and hashCode, and callSuper = false makes equality
 * ignore every field inherited from TaxBo, so two rows that differ only there compare equal.
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class TaxduesFlsdJzkcmxBO extends TaxBo {

    /**
     * 所属单位名称
     */
    private String szdwmc;

    /**
     * 所属单位纳税人识别号
     */
    private String szdwnsrsbh;

    /**
     * 捐赠凭证号
     */
    private String jzpzh;

    /**
     * 捐赠日期
     */
    private String jzrq;

    /**
     * 捐赠金额
     */
    private BigDecimal jzje;

    /**
     * 扣除比例
     */
    private String kcbl;

    /**
     * 实际捐赠额
     */
    private BigDecimal sjjze;

    /**
     * 备注
     */
    private String bz;

    /**
     * 状态
     */
    private String status;

    /**
     * 错误消息
     */
    private String errorinfo;

}
