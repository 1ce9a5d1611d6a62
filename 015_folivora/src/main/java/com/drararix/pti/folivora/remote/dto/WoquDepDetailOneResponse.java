/*
 * Reply carrying a single department as an untyped key-value map.
 */
package com.drararix.pti.folivora.remote.dto;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WoquDepDetailOneResponse extends WoquCommonResponse {
    private Map<String, Object> data;
}
