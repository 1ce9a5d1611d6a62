/*
 * Lombok bean holding a success flag, a message and further details.
 */
package com.drararix.pti.dahuaproperty.domain.response;

import lombok.Data;

/**
 * Answer to the OA callback.
 */
@Data
public class DahuaRespDTO {

    private Boolean result;

    private String message;

    private String details;
}
