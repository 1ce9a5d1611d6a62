/*
 * Serializable holder for a single accept_id string, with Lombok-generated accessors.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

@Data
public class SurtaxDeclareFeedbackDataDTO implements Serializable {
    /**
     * 受理id
     */
    private String accept_id;
}
