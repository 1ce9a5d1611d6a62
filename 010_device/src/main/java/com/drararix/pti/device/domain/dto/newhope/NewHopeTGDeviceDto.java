/*
 * Holds a device's bid, name, did, in/out type and area type, with Lombok @Data accessors.
 */
package com.drararix.pti.device.domain.dto.newhope;

import lombok.Data;

@Data
public class NewHopeTGDeviceDto {

    private String timeDeviceBid;

    private String devName;

    private Integer did;

    private Integer inOutType;

    private Integer areaType;


    /**
     * Sets only bid and name; did, inOutType and areaType stay null.
     */
    public NewHopeTGDeviceDto(String timeDeviceBid, String devName) {
        this.timeDeviceBid = timeDeviceBid;
        this.devName = devName;
    }

    public NewHopeTGDeviceDto() {
    }
}
