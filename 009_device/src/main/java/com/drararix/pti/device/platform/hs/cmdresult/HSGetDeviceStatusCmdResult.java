/*
 * Result parser that maps the JSON entry of a reply onto HSDeviceStatus, with no annotated binary
 * fields copied and no subclass hook.
 */
package com.drararix.pti.device.platform.hs.cmdresult;

import com.drararix.pti.device.platform.hs.pojo.HSDeviceStatus;

import java.util.List;

public class HSGetDeviceStatusCmdResult extends HSAbstractCmdResult<HSDeviceStatus> {
    public HSGetDeviceStatusCmdResult(List<String> datas) {
        super(datas);
    }

    @Override
    protected Class<HSDeviceStatus> getClazz() {
        return HSDeviceStatus.class;
    }

    @Override
    protected boolean hasFieldBinData() {
        return false;
    }
}
