/*
 * The feedback payload sits in data; Lombok @Data supplies accessors, equals and hashCode, and the
 * class is Serializable at version 1.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxApplyFeedbackDataDTO.
 */
@Data
public class TaxApplyFeedbackDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxApplyFeedbackDataDTO data;
}
