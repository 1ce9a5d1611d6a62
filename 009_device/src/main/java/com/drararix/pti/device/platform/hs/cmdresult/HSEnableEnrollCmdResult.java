/*
 * Result parser that names no target class and turns off annotated-field copying, leaving
 * everything else to the base parser.
 */
package com.drararix.pti.device.platform.hs.cmdresult;

import java.util.List;

public class HSEnableEnrollCmdResult extends HSAbstractCmdResult<Object> {
    public HSEnableEnrollCmdResult(List<String> datas) {
        super(datas);
    }

    @Override
    protected Class<Object> getClazz() {
        return null;
    }

    @Override
    protected boolean hasFieldBinData() {
        return false;
    }
}
