/*
 * Names a company cid and the device bids to unbind in one call.
 */
package com.drararix.pti.id.induction.domain.request.device;

import java.util.List;

import lombok.Data;

@Data
public class DeviceDeleteRequest {

    private Long cid;

    private List<String> bids;
}
