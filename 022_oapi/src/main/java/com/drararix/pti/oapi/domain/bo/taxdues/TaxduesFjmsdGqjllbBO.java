/*
 * Holds one entry of TaxduesFjmsdBO's gqjllb list. It carries the identity fields, income and
 * day-count amounts, and deductions, followed by the taxable income, rate, tax due and amount to
 * pay or refund. A status and error text close the record.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class TaxduesFjmsdGqjllbBO extends TaxBo {

    //姓名
    private String xm;

    //证件类型
    private String zzlx;

    //证件号码
    private String zzhm;

    private String sfsc;

    //收入额
    private BigDecimal sre;

    private String sygs;

    private BigDecimal jnts;

    private BigDecimal jwts;

    private BigDecimal jnzf;

    private BigDecimal jwzf;

    private BigDecimal ljsre;

    private BigDecimal mssd;

    private BigDecimal qt;

    //准予扣除的捐赠额
    private BigDecimal zykcjze;

    private BigDecimal jmse;

    private BigDecimal ykjse;

    private String bz;

    //应纳税所得额
    private BigDecimal ynssde;

    //税率
    private BigDecimal sl;

    private BigDecimal sskcs;

    //应纳税额
    private BigDecimal ynse;

    //应扣缴税额
    private BigDecimal yingkjse;

    //应补退税额
    private BigDecimal ybtse;

    /**
     * This is a primitive int, so an unset status reads as 0, whereas the unset BigDecimal and
     * String fields stay null.
     */
    private int status;

    private String errorinfo;
}
