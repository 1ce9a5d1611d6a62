// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.ICDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import lombok.Data;

@Data
public class ICDto {
    private String icNo;
    private String effectStart;
    private String effectEnd;
}
