/*
 * Request type with no fields, so it carries no filters of its own.
 */
package com.drararix.pti.device.domain.request.core;

import lombok.Data;

@Data
public class DeviceSelectRequest {
}
