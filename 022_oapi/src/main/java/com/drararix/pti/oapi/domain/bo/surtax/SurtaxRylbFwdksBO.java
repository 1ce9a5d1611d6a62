package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.util.List;

/**
 * @Description 住房贷款
 **/
@Data
public class SurtaxRylbFwdksBO extends TaxBo {

    /**
     * 必填 	是否有配偶
     * 是 Y 否 N
     */
    private String sfypo;

    /**
     * 非必填	配偶姓名
     */
    private String nsrpoxm;

    /**
     * 非必填	配偶的证件类型
     * 说明： 居民身份证*1   港澳居民来往内地通行证*2  台湾居民来往大陆通行证*3   护照*4  居民户口簿*5  其他*6  外国人永久居留证*7
     */
    private String nsrposfzjlx;

    /**
     * 非必填	配偶的证件编号
     */
    private String nsrposfzjhm;

    /**
     * 非必填	配偶的出生日期
     */
    private String nsrpocsrq;

    /**
     * 非必填	配偶的国籍/地区
     */
    private String nsrpogj;




    /**
     * 必填	房屋坐落地省（自治区、直辖市名称）
     */
    private String fwszd_sheng;

    /**
     * 必填	房屋所在市（州）的名称
     */
    private String fwszd_shi;

    /**
     * 必填	房屋所在区县（自治县、县、县级市、区）名称
     */
    private String fwszd_qx;

    /**
     * 非必填	详细地址
     */
    private String jzdxxdz;

    /**
     * 必填	房屋的类型
     * 市辖区大中城市 市辖区 01   市辖区其他区域 市辖区-其他区域 02   县城、建制镇 城镇 03  其他 其他地区 04
     */
    private String fwzslx;

    /**
     * 必填	证书编号
     */
    private String zsh;

    /**
     * 必填	是否跟主要纳税人共同生活。
     * 是 Y 否 N
     */
    private String sfgzkc;

    /**
     * 非必填	纳税人是否是借款人
     * 是 Y  否 N
     */
    private String dkrsfbr;


    /**
     * 房贷附带信息
     */
    private List<SurtaxRylbFwdksFdxxsBO> fdxxs;





    /**
     * 必填
     * 是 1   否 0
     */
    private String zxzt;

    private String wyid;

}
