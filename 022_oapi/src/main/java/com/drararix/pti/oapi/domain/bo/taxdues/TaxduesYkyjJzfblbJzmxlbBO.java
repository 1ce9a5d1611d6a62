/*
 * Carries one donation detail row for a tax return on top of TaxBo: recipient, voucher, date,
 * amounts, a String adjustment flag and server error text, with no checks or arithmetic.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok makes getters, setters, toString, equals and hashCode; equals and hashCode ignore TaxBo
 * fields, since callSuper is left false.
 */
@Data
public class TaxduesYkyjJzfblbJzmxlbBO extends TaxBo {


  /**
     * 受捐赠单位名称
     */
    private String szdwmc;

    /**
     * 受捐赠单位纳税人识别号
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
     * 调整标志 1:本期新增明细  2:本期变更明细  9:删除
     */
    private String status;

    /**
     * 如果是9要把服务器的错误信息显示出来
     */
    private String errorinfo;

}
