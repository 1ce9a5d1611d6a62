/*
 * Encoding device entry from ISC that keeps only its online value, as an Integer.
 */
package com.drararix.pti.device.platform.hik.isc.data;

import lombok.Data;

@Data
public class HikIscEncodeDeviceData {
    private Integer online;
}
