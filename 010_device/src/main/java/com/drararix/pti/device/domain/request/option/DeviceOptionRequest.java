/*
 * Carries only a company id, cid, which stays null until it is set.
 */
package com.drararix.pti.device.domain.request.option;

import lombok.Data;

@Data
public class DeviceOptionRequest {
    private Long cid;
}
