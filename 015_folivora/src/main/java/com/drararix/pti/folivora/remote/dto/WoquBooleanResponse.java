/*
 * Adds a nullable Boolean payload to the fields inherited from WoquCommonResponse.
 */
package com.drararix.pti.folivora.remote.dto;

public class WoquBooleanResponse extends WoquCommonResponse{

    private Boolean data;

}
