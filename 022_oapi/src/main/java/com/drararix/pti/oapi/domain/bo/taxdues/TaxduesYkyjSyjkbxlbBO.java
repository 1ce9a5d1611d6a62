package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * describe:
 * 预扣预缴(商业健康保险扣除)
 */
@Data
public class TaxduesYkyjSyjkbxlbBO extends TaxBo {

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
     * 商业健康保险编码
     */
    private String sysbm;

    /**
     * 保单生效日期
     */
    private String bdsxrq;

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
