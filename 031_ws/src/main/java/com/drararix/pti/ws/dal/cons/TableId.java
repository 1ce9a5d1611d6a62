/*
 * Shared string constants identifying tables, referenced by name.
 */
package com.drararix.pti.ws.dal.cons;

public interface TableId {
    String PTI_ZHENDI = "3609";
}
