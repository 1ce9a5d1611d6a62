/*
 * Binds a realtime log request to HSGlog through the shared command-result base and reports true
 * from hasFieldBinData, as the enroll-data request does.
 */
package com.drararix.pti.device.platform.hs.request;

import com.drararix.pti.device.platform.hs.cmdresult.HSAbstractCmdResult;
import com.drararix.pti.device.platform.hs.pojo.HSGlog;

import java.util.List;

public class HSRealtimeGlogRequest extends HSAbstractCmdResult<HSGlog> {

    public HSRealtimeGlogRequest(List<String> datas) {
        super(datas);
    }

    @Override
    public Class<HSGlog> getClazz() {
        return HSGlog.class;
    }

    @Override
    protected boolean hasFieldBinData() {
        return true;
    }
}
