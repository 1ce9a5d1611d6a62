/*
 * Reply carrying a list of departments, each as an untyped key-value map.
 */
package com.drararix.pti.folivora.remote.dto;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WoquDepDetailResponse extends WoquCommonResponse {
    private List<Map<String, Object>> data;
}
