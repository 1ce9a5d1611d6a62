// Stand-in for the maker's remote-service enum com.drararix.time.device.cons.device.DeviceSourceFrom: called members only, written from the callers.
package com.drararix.time.device.cons.device;

/**
 * How a device came into the time service.
 */
public enum DeviceSourceFrom {
    USER_IMPORT
}
