/*
 * Base reply that carries only the success flag the remotes check.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

@Data
public class WoquCommonResponse {
    private Boolean success;
}
