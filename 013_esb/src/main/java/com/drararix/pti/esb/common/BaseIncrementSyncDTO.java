/*
 * Holds one matchValue string, which Bean Validation rejects when null; Lombok generates its
 * accessors.
 */
package com.drararix.pti.esb.common;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BaseIncrementSyncDTO {

    @NotNull
    private String matchValue;
}
