/*
 * Holds one screen-terminal record as a mutable bean, with every value left as an unparsed Integer
 * or String.
 */
package com.drararix.pti.device.platform.hik.isc.data;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so adding a
 * field changes equality.
 */
@Data
public class HikIscScreenData {

    private Integer terminalId;

    private Integer terminalNo;

    private String terminalName;

    private String characteristicCode;

    private String placeCode;

    private String deviceIndexCode;

    private String deviceName;

    private String ipv4Address;

    private String ipv6Address;

    /**
     * Stored as text rather than Boolean, so callers compare strings.
     */
    private String isOnline;

    private String isOnlineName;

    private String orgIndexCode;

    private String orgName;

    private String resolution;

    private String terminalType;

    private String terminalTypeName;

    private String terminalVersion;

    private String netDomainId;

    private String netDomainName;

    /**
     * Times are plain strings and no format is enforced here.
     */
    private String createTime;

    private String updateTime;

    /**
     * Coordinates stay strings and need parsing before any numeric use.
     */
    private String longitude;

    private String latitude;
}
