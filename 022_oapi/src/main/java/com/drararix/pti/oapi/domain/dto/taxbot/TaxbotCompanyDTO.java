/*
 * Serializable Lombok @Data bean describing one company through plain string fields.
 */
package com.drararix.pti.oapi.domain.dto.taxbot;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxbotCompanyDTO implements Serializable {
    //    纳税人识别号
    private String nsrsbh;
    private String djxh;
    //    主管税务机关名称
    private String zgswjmc;
    //    登记注册名称
    private String djzcmc;
    //    联系电话
    private String lxdh;
    //    联系地址
    private String lxdz;
    /**
     * Kept as a raw String; this bean applies no format or validation.
     */
    private String djrq;
}
