/*
 * Wraps a TaxApplyFeedbackStatusDataDTO in data; through @Data two instances are equal when their
 * data values are equal.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxApplyFeedbackStatusDataDTO.
 */
@Data
public class TaxApplyFeedbackStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxApplyFeedbackStatusDataDTO data;
}
