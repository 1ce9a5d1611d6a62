/*
 * Carries a request to sync biometric data to a device, where the device and the select-all flag
 * arrive as name/value pairs; the getters unwrap those pairs into a plain id and a boolean.
 */
package com.drararix.pti.device.biz.facade.device.query;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.drararix.commons.lang.Argument;
import com.drararix.shared.foundation.domain.dto.NameValue;
import lombok.Data;

import java.util.List;

@Data
public class DeviceSyncBioRequest {

    @JsonProperty("device_bid")
    private NameValue device;

    @JsonProperty("eid")
    private List<Integer> eids;

    @JsonProperty("choose_all")
    private NameValue chooseAll;

    public String getDeviceBid() {
        // Empty string when no device is given.
        return Argument.isNull(device) ? "" : device.getValue();
    }

    public boolean isChooseAll() {
        // Only the exact value "1" counts as true; a missing flag gives false.
        return Argument.isNull(chooseAll) ? false : chooseAll.getValue().equals("1");
    }

}
