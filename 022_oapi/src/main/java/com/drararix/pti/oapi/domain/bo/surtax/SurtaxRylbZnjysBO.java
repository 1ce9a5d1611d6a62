package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * <p>
 * 专项附加扣除-子女教育 人员列表字段
 * </p>
 *
 */
@Data
public class SurtaxRylbZnjysBO extends TaxBo {

    /**
     *  姓名
     */
    private String xm;

    /**
     *  身份证件类型
     */
    private String sfzjlx;

    /**
     *  身份证件号码
     */
    private String sfzjhm;

    /**
     *  出生日期
     */
    private String csrq;

    /**
     *  国籍/地区
     */
    private String gjhdqsz;

    /**
     *  与纳税人关系
     */
    private String ynsrgx;

    /**
     *  是否有配偶
     */
    private String sfypo;

    /**
     *  纳税人配偶姓名
     */
    private String nsrpoxm;

    /**
     *  纳税人配偶出生日期
     */
    private String nsrpocsrq;

    /**
     *  纳税人配偶国籍
     */
    private String nsrpogj;

    /**
     *  纳税人配偶身份证件类型
     */
    private String nsrposfzjlx;

    /**
     *  纳税人配偶身份证件号码
     */
    private String nsrposfzjhm;

    /**
     *  当前受教育阶段
     */
    private String sjyjd;

    /**
     *  受教育日期起
     */
    private String sjyrqq;

    /**
     *  预计毕业时间
     */
    private String yjbysj;

    /**
     *  终止受教育时间
     */
    private String zjsjysj;

    /**
     *  就读国家/地区
     */
    private String jdgjhdqsz;

    /**
     *  就读学校
     */
    private String jdxx;

    /**
     *  分配比例
     */
    private BigDecimal fpbl;

    /**
     *  执行状态
     */
    private String zxzt;

    /**
     *  唯一标识
     */
    private String wyid;


}
