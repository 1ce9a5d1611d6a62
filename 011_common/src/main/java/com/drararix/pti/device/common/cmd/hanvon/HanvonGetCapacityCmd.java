/*
 * Describes a field-free Hanvon command with the fixed code GetDeviceCapacity that only passes its
 * id up to the parent.
 */
package com.drararix.pti.device.common.cmd.hanvon;

/**
 * 下发获取汉王考勤机容量信息指令
 */
public class HanvonGetCapacityCmd extends HanvonAbstractCmd {

    public HanvonGetCapacityCmd(Integer eid) {
        super(eid);
    }

    @Override
    public String cmdCode() {
        return "GetDeviceCapacity";
    }

    @Override
    public String description() {
        return "获取汉王考勤机容量信息";
    }
}
