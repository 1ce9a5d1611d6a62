/*
 * Carries housing-rent deduction details as a Lombok-generated bean: @Data supplies getters,
 * setters, equals and hashCode, and @ToString supplies toString, while TaxBo supplies the
 * inherited part. Every field, including the rental start and end dates and the validity flag, is
 * a plain String, so this class checks no format, range or date order.
 */
package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.ToString;

/**
 * @ClassName SurtaxRylbFwzlsBO
 */
@Data
@ToString
public class SurtaxRylbFwzlsBO extends TaxBo {
    // 基本信息
    // 是否有配偶
    private String sfypo;
    // 配偶姓名
    private String nsrpoxm;

    // 配偶身份证件类型
    private String nsrposfzjlx;   // 配偶身份证件类型

    // 配偶身份证件号码
    private String nsrposfzjhm;

    // 配偶出生日期
    private String nsrpocsrq;

    // 配偶国籍
    private String nsrpogj;

    // 工作城市行政区划 - 省级
    private String gzcsxzqh_sheng;

    // 工作城市行政区划 - 市级
    private String gzcsxzqh_shi;

    // 出租方类型 - 不含共有人
    private String czflx;

    // 出租人姓名
    private String czrxm;

    /**
     * 出租人身份证件类型
     */
    private String czrsfzjlx;

    // 出租人身份证件号码
    private String czrsfzjhm;

    /**
     * 住房租赁合同编号
     */
    private String zfzlhtbh;

    // 房屋所在地-省级
    private String fwszd_sheng;

    // 房屋所在地-市级
    private String fwszd_shi;

    // 房屋所在地-区县
    private String fwszd_qx;

    // 具体房屋地址
    private String jzdxxdz;

    // 租金日期起
    private String zlrqq;

    // 租金日期止
    private String zlrqz;

    // 有效性
    /**
     * 有效标识
     */
    private String zxzt;

    /**
     * Like the other fields, it is an unchecked String whose accessors come from Lombok and which
     * has no default, so it stays null until set.
     */
    private String wyid;

}
