/*
 * Carries one person's result from a surtax declaration status response: identity fields, a
 * success-or-failure flag, and feedback for each deduction category. Some categories are held as a
 * single object and others as lists.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import com.drararix.pti.oapi.domain.bo.surtax.SurtaxRylbFwdksBO;
import com.drararix.pti.oapi.domain.bo.surtax.SurtaxRylbFwzlsBO;
import com.drararix.pti.oapi.domain.bo.surtax.SurtaxRylbJtcysBO;
import com.drararix.pti.oapi.domain.bo.surtax.SurtaxRylbJxjysBO;
import com.drararix.pti.oapi.domain.bo.surtax.SurtaxRylbSylrsBO;
import com.drararix.pti.oapi.domain.bo.surtax.SurtaxRylbZnjysBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString. Because sbbz is a primitive int,
 * it reads as 0 when never set, which is the value its comment gives for success.
 */
@Data
public class SurtaxDeclareStatusDataZxbsjgDTO implements Serializable {
    /**
     * 姓名
     */
    private String xm;

    /**
     * 证照类型
     */
    private String zzlx;

    /**
     * 证照号码
     */
    private String zzhm;

    /**
     * 申报标志位 0：成功；4：失败
     */
    private int sbbz;

    /**
     * 家庭成员数据反馈结果
     */
    private SurtaxRylbJtcysBO jtcys;

    /**
     * 子女教育数据反馈结果
     */
    private List<SurtaxRylbZnjysBO> znjys;

    /**
     * 赡养老人数据反馈结果
     */
    private SurtaxRylbSylrsBO sylrs;

    /**
     * 住房租金数据反馈结果
     */
    private List<SurtaxRylbFwzlsBO> fwzls;

    /**
     * 住房贷款利息数据反馈结果
     */
    private List<SurtaxRylbFwdksBO> fwdks;

    /**
     * 继续教育数据反馈结果
     */
    private List<SurtaxRylbJxjysBO> jxjys;
}
