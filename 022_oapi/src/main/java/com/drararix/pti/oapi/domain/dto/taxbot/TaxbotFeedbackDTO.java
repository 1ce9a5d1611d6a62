/*
 * Keeps the feedback payload in data; accessors, equals and hashCode come from @Data, and
 * serialVersionUID is 1.
 */
package com.drararix.pti.oapi.domain.dto.taxbot;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxbotFeedbackDataDTO.
 */
@Data
public class TaxbotFeedbackDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxbotFeedbackDataDTO data;
}
