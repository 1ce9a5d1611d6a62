/*
 * Holds the non-resident declaration and deduction outcome: amounts are BigDecimal, and status
 * flags are primitive ints with message strings beside them.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The int flags default to 0 when unset, which for sbbz equals the documented success value.
 */
@Data
public class TaxApplyFeedbackStatusDataFjmsbjgDTO implements Serializable {
    private BigDecimal zje;

    private BigDecimal zrs;

    /**
     * 应纳税额
     */
    private BigDecimal ynse;

    /**
     * 申报标志：0是成功，4是失败
     */
    private int sbbz;

    /**
     * 申报反馈标志
     */
    private int sbfkbz;

    /**
     * 申报反馈信息
     */
    private String sbfkxx;

    /**
     * 扣款反馈标志
     */
    private int kkfkbz;

    private String kkfkxx;

    /**
     * 错误信息
     */
    private String errorinfo;
}
