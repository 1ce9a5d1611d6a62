/*
 * Abstract base for ISC queries; it declares no fields.
 */
package com.drararix.pti.device.platform.hik.isc.params;

import lombok.Data;

@Data
public abstract class IscAbstractQuery {
}
