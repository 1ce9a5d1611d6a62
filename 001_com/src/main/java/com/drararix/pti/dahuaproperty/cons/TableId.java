/*
 * Holds a shared table id constant, kept as a string rather than a number.
 */
package com.drararix.pti.dahuaproperty.cons;

public interface TableId {

    String DAHUA_TASK = "2338";
}
