/*
 * Carries one accept_id string, with Lombok @Data generating the accessors and equality.
 */
package com.drararix.pti.oapi.domain.dto.taxdues;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxduesCalculationDataDTO implements Serializable {
    private String accept_id;
}
