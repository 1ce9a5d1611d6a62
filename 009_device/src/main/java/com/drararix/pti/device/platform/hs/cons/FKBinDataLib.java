/*
 * Enum of two constants with no fields or behavior.
 */
package com.drararix.pti.device.platform.hs.cons;

public enum FKBinDataLib {
    FKDATAHS100,
    FKDataHS101
}
