/*
 * Flat holder of eight String fields; it is the element type of the bsyrxxs list in
 * SurtaxRylbSylrsBO.
 */
package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

/**
 * Lombok's default equals and hashCode here compare only these eight fields, not those inherited
 * from TaxBo.
 */
@Data
public class SurtaxRylbSylrsBsyrxxsBO extends TaxBo {

    /**
     * 姓名
     */
    private String xm;

    /**
     * 身份证件类型
     */
    private String sfzjlx;

    /**
     * 身份证件号码
     */
    private String sfzjhm;

    /**
     * 出生日期
     */
    private String csrq;

    /**
     * 国籍（地区）
     */
    private String gjhdqsz;

    /**
     * 与纳税人关系
     */
    private String ynsrgx;

    /**
     * 执行状态
     */
    private String zxzt;

    /**
     * 唯一ID
     */
    private String wyid;


}
