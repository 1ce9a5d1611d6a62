package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 非居民所得申报明细
 */
@Data
public class TaxduesFjmsdWjgzxjlbBO extends TaxBo {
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
     * 是否首次
     */
    private String sfsc;
    /**
     * 收入额
     */
    private BigDecimal sre;
    /**
     * 适用公式
     */
    private String sygs;
    /**
     * 境内天数
     */
    private BigDecimal jnts;
    /**
     * 境外天数
     */
    private BigDecimal jwts;
    /**
     * 境内支付
     */
    private BigDecimal jnzf;
    /**
     * 境外支付
     */
    private BigDecimal jwzf;
    /**
     * 免税所得
     */
    private BigDecimal mssd;
    /**
     * 其他
     */
    private BigDecimal qt;
    /**
     * 实际捐赠额
     */
    private BigDecimal sjjze;
    /**
     * 捐赠类型
     */
    private String jzlx;
    /**
     * 准予扣除捐赠额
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
     * 速算扣除数
     */
    private BigDecimal sskcs;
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
     * 处理结果状态
     */
    private int status;
    /**
     * 错误信息
     */
    private String errorinfo;
}
