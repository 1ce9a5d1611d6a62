/*
 * Serializable wrapper with serialVersionUID 1; the equals and hashCode from @Data compare only
 * the data field, so equal payloads give equal replies.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its SurtaxDeclareFeedbackStatusDataDTO.
 */
@Data
public class SurtaxDeclareFeedbackStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private SurtaxDeclareFeedbackStatusDataDTO data;
}
