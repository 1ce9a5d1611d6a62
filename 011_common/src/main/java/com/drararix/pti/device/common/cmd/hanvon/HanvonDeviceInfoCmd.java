/*
 * Describes a field-free Hanvon command that asks a device for its information under the fixed
 * code GetDeviceInfo.
 */
package com.drararix.pti.device.common.cmd.hanvon;

public class HanvonDeviceInfoCmd extends HanvonAbstractCmd {

    public HanvonDeviceInfoCmd(Integer eid) {
        super(eid);
    }

    @Override
    public String cmdCode() {
        return "GetDeviceInfo";
    }

    @Override
    public String description() {
        return "获取考勤机信息";
    }
}
