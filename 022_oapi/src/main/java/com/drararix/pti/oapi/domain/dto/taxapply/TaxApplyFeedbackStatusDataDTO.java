/*
 * Groups one application's feedback under its accept_id, with withholding, classified-income and
 * non-resident results in separate nested objects, each null when not set.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxApplyFeedbackStatusDataDTO implements Serializable {
    /**
     * 申报单编号
     */
    private String accept_id;

    /**
     * 预扣预缴申报结果
     */
    private TaxApplyFeedbackStatusDataYkyjsbjgDTO ykyjsbjg;

    /**
     * 分类所得申报结果
     */
    private TaxApplyFeedbackStatusDataFlsdsbjgDTO flsdsbjg;

    /**
     * 非居民税申报情况及扣款情况
     */
    private TaxApplyFeedbackStatusDataFjmsbjgDTO fjmsbjg;
}
