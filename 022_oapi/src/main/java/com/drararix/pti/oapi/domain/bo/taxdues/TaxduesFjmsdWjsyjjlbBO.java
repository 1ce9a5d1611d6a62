/*
 * Holds one person's tax row as a Lombok bean extending TaxBo: identity fields, domestic and
 * overseas day counts and payments, donation and reduction amounts, tax result fields, a status
 * code and error text. Lombok generates the getters, setters, equals, hashCode and toString, and
 * equals and hashCode compare only the fields declared here, not those inherited from TaxBo.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class TaxduesFjmsdWjsyjjlbBO extends TaxBo {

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

    private String sfsc;

    private BigDecimal SRE;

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

    private BigDecimal MSSD;

    private BigDecimal QT;

    /**
     * 实际捐赠金额
     */
    private BigDecimal SJJZE;

    /**
     * 捐赠类型
     */
    private String JZLX;

    /**
     * 准予扣除捐赠额
     */
    private BigDecimal ZYKCJZE;

    /**
     * 减免金额
     */
    private BigDecimal JMSE;

    /**
     * 附加信息
     */
    private String BZ;

    /**
     * [应纳税所得额]
     */
    private BigDecimal ynssde;

    /**
     *  [适用税率]
     */
    private BigDecimal sl;

    private BigDecimal sskcs;

    /**
     * [应纳税额]
     */
    private BigDecimal ynse;

    private BigDecimal yingkjse;

    private BigDecimal ykjse;

    /**
     * [应补（退）税额]
     */
    private BigDecimal ybtse;

    /**
     * Primitive int, so it reads 0 when never set, whereas every BigDecimal and String field here
     * reads null until assigned.
     */
    private int status;


    /**
     * 出错信息
     */
    private String errorinfo;
}
