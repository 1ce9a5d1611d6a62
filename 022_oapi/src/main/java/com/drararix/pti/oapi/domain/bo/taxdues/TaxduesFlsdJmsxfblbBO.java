/*
 * Carries one person's tax reduction entry: identity, reduction mode, tax item, reduction codes
 * and amount. jmfs is a boxed Integer, so it stays null until set.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * Equality uses only the fields declared here and ignores the inherited TaxBo state.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class TaxduesFlsdJmsxfblbBO extends TaxBo {

    /**
     * 姓名
     */
    private String xm;

    /**
     * 证件类型
     */
    private String zzlx;

    /**
     * 证件号码
     */
    private String zzhm;

    /**
     * 减免方式(选择1、2重新计算月度税额；选择3、4,逐月试算时,不重新计算月度税额)
     * 1：自动计算减免税额；2：手工录入月度减免税额；3：备案减免；4：不减免
     */
    private Integer jmfs;

    /**
     * 税种代号
     */
    private String sdxm;

    /**
     * 减免税性质代码
     */
    private String jmsx;

    /**
     * 减免性质代码范围参考《减免性质代码表》[减免性质代码]：减免性质为非备案减免且减免方式为自动计算减免税额时必填
     */
    private String jmxz;

    /**
     * 减免金额
     */
    private BigDecimal jmje;
}
