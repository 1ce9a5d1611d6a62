/*
 * Table identifier constants. DeviceDO.tableId returns DEVICE.
 */
package com.drararix.pti.id.induction.dal.cons;

/**
 * @Description tableId
 **/
public interface TableId {

    String DEVICE = "3609";

}
