/*
 * One data field typed SurtaxDeclareFeedbackDataDTO; Lombok @Data generates its accessors and
 * field-based equals and hashCode.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its SurtaxDeclareFeedbackDataDTO.
 */
@Data
public class SurtaxDeclareFeedbackDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private SurtaxDeclareFeedbackDataDTO data;
}
