/*
 * Maps the unhandled and handled states to the integer codes 0 and 1, exposed through getStatus.
 */
package com.drararix.pti.device.dal.cons;

public enum ProcessStatus {
    UNHANDLED(0),
    HANDLED(1);

    private Integer status;

    ProcessStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
