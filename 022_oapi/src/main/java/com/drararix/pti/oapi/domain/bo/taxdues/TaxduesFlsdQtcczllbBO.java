/*
 * Holds one row of per-person tax figures extending TaxBo, like its sibling business object, but
 * it adds an allowed tax-and-fee deduction and lacks the income item and its two flags.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class TaxduesFlsdQtcczllbBO extends TaxBo {
    private String            xm;
    private String            zzlx;//	证件种类
     private String            zzhm;//	证件号码
     /**
      * Amounts are BigDecimal, so decimal sums stay exact; each stays null until a setter assigns
      * it.
      */
     private BigDecimal        sre;//	收入额
     private BigDecimal        mssd;//	免税所得
     private BigDecimal        yxkcsf;//	允许扣除的税费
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
