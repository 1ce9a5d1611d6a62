/*
 * One data field of type TaxduesDataDownloadDataDTO; @Data adds accessors, equals and hashCode,
 * and the class is Serializable at version 1.
 */
package com.drararix.pti.oapi.domain.dto.taxdues;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its TaxduesDataDownloadDataDTO.
 */
@Data
public class TaxduesDataDownloadDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaxduesDataDownloadDataDTO data;
}
