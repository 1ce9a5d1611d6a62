package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.ToString;

/**
 * @ClassName SurtaxRylbJtcysJtcymxsBO
 */
@Data
@ToString
public class SurtaxRylbJtcysJtcymxsBO extends TaxBo {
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
     * 国籍（地区）代码
     */
    private String gj;

    /**
     * 任职受雇从业的校验状态
     */
    private int rzzt;

    /**
     * 错误信息-说明
     */
    private String errorinfo;
}
