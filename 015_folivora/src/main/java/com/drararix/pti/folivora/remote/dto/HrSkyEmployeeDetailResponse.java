/*
 * HrSky employee reply; the caller parses the JSON text itself.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

/**
 * HrSky reply: list holds the rows as JSON text.
 */
@Data
public class HrSkyEmployeeDetailResponse {
    private String list;
}
