package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * describe:
 * 预扣预缴(商业养老保险扣除)
 */
@Data
public class TaxduesYkyjSyylbxlbBO extends TaxBo {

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
     * 商业养老保险账户编号
     */
    private String syylzhbh;

    /**
     * 保险期间起
     */
    private String sbkcyf_q;

    /**
     * 保险期间止
     */
    private String sbkcyf_z;

    /**
     * 保险凭证相关信息
     */
    private String bsjym;

    /**
     * 本年保费
     */
    private BigDecimal ndbf;

    /**
     * 本月保费
     */
    private BigDecimal ydbf;

    /**
     * 本期扣除金额
     */
    private BigDecimal bqkcje;
}
