/*
 * Serializable holder for a single accept_id string, with Lombok accessors.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxApplyDataDTO implements Serializable {

    private String accept_id;
}
