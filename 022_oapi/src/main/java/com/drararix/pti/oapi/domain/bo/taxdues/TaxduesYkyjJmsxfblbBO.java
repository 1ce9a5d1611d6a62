package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 税源信息接口_减免属性分摊列表
 */
@Data
public class TaxduesYkyjJmsxfblbBO extends TaxBo {
    //(string) 必填 姓名
    private String xm;
    //(string) 必填 证件类型
    private String zzlx;
    //(string) 必填 证件号码
    private String zzhm;
    //(数字) 必填 减免方式
    private Integer jmfs;
    //(string) 、必填 所得项目
    private String sdxm;
    //(string) 、必填 减免属性
    private String jmsx;
    //(string) 必填 减免性质
    private String jmxz;
    //(数字) 、必填 减免金额
    private BigDecimal jmje;

}
