/*
 * Renames the device that cid and bid identify to devName.
 */
package com.drararix.pti.id.induction.domain.request.device;

import lombok.Data;

@Data
public class DeviceUpdateRequest {

    private Long cid;

    private String bid;

    private String devName;
}
