/*
 * Holds one row of per-person tax figures as a Lombok data object extending TaxBo: identity
 * fields, income, exemptions, donations and reductions, the tax derived from them, and an error
 * message.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates accessors, equals, hashCode and toString from this class's fields; equals
 * ignores inherited TaxBo fields because callSuper is not set.
 */
@Data
public class TaxduesFlsdOrsdlbBO extends TaxBo {
    private String            xm;
    private String            zzlx;//	证件种类
    private String            zzhm;//	证件号码
    private String            sfhzsb;
    private String            sfsc;
    private String            sdxm;//	所得项目
    private BigDecimal        sre;//	收入额
    private BigDecimal        mssd;//	免税所得
    private BigDecimal        sjjze;//	实际捐赠额
    private String            jzlx;
    private BigDecimal        zykcjze;//	准予扣除的捐赠额
    private BigDecimal        jmse;//	减免额
    private String            bz;//	备注
    private BigDecimal        ynssde;//	应纳税所得额
    private BigDecimal        sl;//	税率
    private BigDecimal        ynse;//	应纳税额
    private BigDecimal        yingkjse;//	应扣缴税额
    private BigDecimal        ykjse;//	已扣缴税额
    private BigDecimal        ybtse;//	应补（退）税额
    private String            errorinfo;//	错误信息
}
