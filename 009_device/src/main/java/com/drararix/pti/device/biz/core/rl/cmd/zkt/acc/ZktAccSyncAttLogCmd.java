/*
 * Builds a query on the device's transaction table. The flag fixed at construction decides whether
 * it asks for only new records or for all records. Like the OK command, it uses id 0 and the
 * "CUSTOM" marker.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktAccSyncAttLogCmd extends ZktAbstractCmd {


    private boolean isNewRecord;

    public ZktAccSyncAttLogCmd(boolean isNewRecord) {
        super(0, "CUSTOM");
        this.isNewRecord = isNewRecord;
    }

    @Override
    public String getData() {
        StringBuilder str = new StringBuilder();
        // A flag of true gives filter=NewRecord and false gives filter=*. fielddesc=* asks for
        // every field in both cases.
        str.append("C:").append(this.cmdId).append(":")
                .append("DATA").append(" ")
                .append("QUERY").append(" ")
                .append("tablename=transaction,fielddesc=*,filter=")
                .append(isNewRecord ? "NewRecord" : "*")
        ;

        return str.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.SYNC_ATT_LOG.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.SYNC_ATT_LOG.getDesc();
    }

}
