/*
 * Empty Lombok data class; instances carry no state.
 */
package com.drararix.pti.device.platform.hs.pojo;

import lombok.Data;

@Data
public class HSDeviceStatus {
}
