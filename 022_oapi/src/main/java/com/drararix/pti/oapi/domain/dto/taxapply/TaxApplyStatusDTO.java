/*
 * A single data field carries the status payload; @Data supplies the accessors and
 * serialVersionUID stays 1.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxApplyStatusDataDTO.
 */
@Data
public class TaxApplyStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxApplyStatusDataDTO data;
}
