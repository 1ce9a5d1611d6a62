package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 税源信息接口_基础合同列表
 */
@Data
public class TaxduesYkyjJcldhtlbBO extends TaxBo {
    //(string) 必填 姓名
    private String xm;
    //(string) 必填 证件类型
    private String zzlx;
    //(string) 必填 证件号码
    private String zzhm;
    //(string) 是否市推 1-是, 0-否
    private String sfsc;
    //(数字) 异常现金标识
    private BigDecimal ycxbc;
    //(数字) 免税收入
    private BigDecimal mssr;
    //(数字) 其他
    private BigDecimal qt;
    //(数字) 减免税额
    private BigDecimal jmse;
    //(数字) 准予扣除捐赠额
    private BigDecimal zykcjze;
    //(string) 备注
    private String bz;
    //(数字) 累计预扣预缴应纳税所得额
    private BigDecimal ljynssde;
    //(数字) 税率
    private BigDecimal sl;
    //(数字) 速算扣除数
    private BigDecimal sskcs;
    //(数字) 累计预扣预缴应纳税额
    private BigDecimal ljynse;
    //(数字) 累计减免税额
    private BigDecimal ljjmse;
    //(数字) 累计已缴纳税额
    private BigDecimal ljyingkjse;
    //(数字) 累计预扣预缴税额
    private BigDecimal ljykjse;
    //(数字) 应补退税额
    private BigDecimal ybtse;


    //返回数据
    private int status;
    /**
     * Status above is a primitive int, unlike the String status in TaxduesYkyjJzfblbBO, so an
     * unset status reads as 0 rather than null; check this error text instead of relying on status
     * alone.
     */
    private String errorinfo;


}
