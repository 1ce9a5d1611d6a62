/*
 * Holds one person's record from a tax data download: identity fields, the current period's income
 * and deduction amounts, cumulative totals, rate and quick deduction, tax amounts, and a
 * per-record status with an error message. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString for every field, so the class holds no logic of its own. Monetary and
 * day-count fields are BigDecimal and stay null until set, while status is a primitive int that
 * starts at 0 and can never be null. Being Serializable lets instances be written out as part of
 * larger serialized objects.
 */
package com.drararix.pti.oapi.domain.dto.taxdues;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报税数据下载实体类
 */
@Data
public class TaxduesDataDownloadStatusDataRylbDTO implements Serializable {

    /**  姓名*/
    private String xm;

    /** 证照类型*/
    private String zzlx;

    /**  证照号码*/
    private String zzhm;

    /**
     * Unlike the amounts around it, this field is a String with no description. Its generated
     * setter stores whatever value it is given without checking it.
     */
    private String sfsc;

    /**  收入额*/
    private BigDecimal sre;

    /**  适用公式*/
    private String sygs;

    /**  境内天数*/
    private BigDecimal jnts;

    /**  境外天数*/
    private BigDecimal jwts;

    /**  境内支付*/
    private BigDecimal jnzf;

    /**  境外支付*/
    private BigDecimal jwzf;

    /**  免税所得 */
    private BigDecimal mssd;

    /**  准予扣除捐赠金额 */
    private BigDecimal zykcjze;

    /**  基本养老保险费 */
    private BigDecimal jbylaobxf;

    /**  基本医疗保险费 */
    private BigDecimal jbylbxf;

    /**  失业保险费 */
    private BigDecimal sybxf;

    /**  住房公积金 */
    private BigDecimal zfgjj;

    /**  扣除项目子女教育支出 */
    private BigDecimal znjyzc;

    /**  扣除项目赡养老人支出 */
    private BigDecimal sylrzc;

    /**  扣除项目住房贷款利息支出 */
    private BigDecimal zfdklxzc;

    /**  扣除项目住房租金支出 */
    private BigDecimal zfzjzc;

    /**  扣除项目大病医疗支出 */
    private BigDecimal dbylzc;

    /**  扣除项目继续教育支出 */
    private BigDecimal jxjyzc;

    /**  年金 */
    private BigDecimal nj;

    /** 商业健康保险 */
    private BigDecimal syjkbx;

    /**  税延养老保险*/
    private BigDecimal syylbx;

    /**  其他*/
    private BigDecimal qt;

    /**  减免税额*/
    private BigDecimal jmse;

    /**  备注*/
    private String bz;

    /**  累计收入额*/
    private BigDecimal ljsre;

    /**  累计免税收入*/
    private BigDecimal ljmssr;

    /**  基本减除费用*/
    private BigDecimal jcfy;

    /**  专项扣除合计*/
    private BigDecimal zxkchj;

    /**  其他扣除合计*/
    private BigDecimal qtckhj;

    /**  累计准予扣除的捐赠金额*/
    private BigDecimal ljzykcdjze;

    /**  专项附加扣除合计*/
    private BigDecimal zxfjkchj;

    /**  扣除项目合计*/
    private BigDecimal kcxmhj;

    /**  累计应纳税所得额*/
    private BigDecimal ljynssde;

    /**  税率*/
    private BigDecimal sl;

    /**  速算扣除数*/
    private BigDecimal sskcs;

    /**  累计应纳税额*/
    private BigDecimal ljynse;

    /**  累计减免税额*/
    private BigDecimal ljjmse;

    /**  累计应扣缴税额*/
    private BigDecimal ljyingkjse;

    /**  已扣缴税额*/
    private BigDecimal ykjse;

    /**  本月（次）应补税额*/
    private BigDecimal ybtse;

    /**  状态*/
    private int status;

    /**  错误信息 */
    private String errorinfo;

}
