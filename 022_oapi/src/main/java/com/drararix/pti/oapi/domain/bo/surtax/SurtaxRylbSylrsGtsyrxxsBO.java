/*
 * Holds the first six String fields of SurtaxRylbSylrsBsyrxxsBO, without zxzt and wyid; it is the
 * element type of the gtsyrxxs list in SurtaxRylbSylrsBO.
 */
package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

@Data
public class SurtaxRylbSylrsGtsyrxxsBO extends TaxBo {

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

}
