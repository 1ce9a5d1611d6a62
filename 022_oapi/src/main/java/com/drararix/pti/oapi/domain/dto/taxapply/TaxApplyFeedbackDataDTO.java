/*
 * Serializable holder for one accept_id, with Lombok-generated accessors and equality.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxApplyFeedbackDataDTO implements Serializable {

    private String accept_id;
}
