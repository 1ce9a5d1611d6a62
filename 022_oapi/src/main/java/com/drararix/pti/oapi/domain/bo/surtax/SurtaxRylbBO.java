package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.util.List;

/**
 * @Description 人员列表BO
 **/
@Data
public class SurtaxRylbBO extends TaxBo {

    /**
     * 必填	姓名
     */
    private String xm;



    /**
     * 必填	证件类型    说明:   身份证7不能用 护照6居民身份证1居民户口簿2港澳居民来往内地通行证3台湾居民来往大陆通行证4
     */
    private String zzlx;

    /**
     * 必填	证件号码
     * 在系统接口中HR_CERT_NUMBER
     */
    private String zzhm;

    /**
     * 家庭成员
     */
    private SurtaxRylbJtcysBO jtcys;

    /**
     * 子女教育
     */
    private List<SurtaxRylbZnjysBO> znjys;

    /**
     * 赡养老人信息
     */
    private SurtaxRylbSylrsBO sylrs;

    /**
     * 房屋租金信息
     */
    private List<SurtaxRylbFwzlsBO> fwzls;

    /**
     * 房屋贷款信息
     */
    private List<SurtaxRylbFwdksBO> fwdks;

    /**
     * 符合条件的继续教育信息
     */
    private List<SurtaxRylbJxjysBO> jxjys;

}
