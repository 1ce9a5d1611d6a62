/*
 * Adds no fields of its own; every query field comes from IscAbstractQuery.
 */
package com.drararix.pti.device.platform.hik.isc.params;

import lombok.Data;

@Data
public class IscScreenQueryParam extends IscAbstractQuery {
}
