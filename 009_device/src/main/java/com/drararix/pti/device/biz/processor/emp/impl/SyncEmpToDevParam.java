/*
 * Holds the employee id and command action that SyncEmpToDeviceProcessor reads back from a task's
 * JSON extension data.
 */
package com.drararix.pti.device.biz.processor.emp.impl;

import com.drararix.pti.device.biz.cons.CmdAction;
import lombok.Data;

@Data
public class SyncEmpToDevParam {
    private Integer eid;

    /**
     * 下发的指令动作，为空时由处理器使用默认指令
     */
    private CmdAction cmdAction;

    public SyncEmpToDevParam() {
    }

    public SyncEmpToDevParam(Integer eid, CmdAction cmdAction) {
        this.eid = eid;
        this.cmdAction = cmdAction;
    }
}
