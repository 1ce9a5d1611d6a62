/*
 * The status payload lives in data; @Data generates getData, setData, equals and hashCode over it.
 */
package com.drararix.pti.oapi.domain.dto.taxcancel;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxCancelStatusDataDTO.
 */
@Data
public class TaxCancelStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxCancelStatusDataDTO data;
}
