/*
 * data carries the status payload; @Data generates its accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.dto.taxdues;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxduesStatusDataDTO.
 */
@Data
public class TaxduesStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxduesStatusDataDTO data;
}
