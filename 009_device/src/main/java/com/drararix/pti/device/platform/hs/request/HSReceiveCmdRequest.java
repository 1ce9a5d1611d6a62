/*
 * Binds a command-result request to HSFKData through the shared base class; it reports false from
 * hasFieldBinData, unlike the realtime log and enroll-data requests.
 */
package com.drararix.pti.device.platform.hs.request;

import com.drararix.pti.device.platform.hs.cmdresult.HSAbstractCmdResult;
import com.drararix.pti.device.platform.hs.pojo.HSFKData;

import java.util.List;

/**
 * describe: 命令结果-客户机命令
 *
 */
public class HSReceiveCmdRequest extends HSAbstractCmdResult<HSFKData> {

    public HSReceiveCmdRequest(List<String> datas) {
        super(datas);
    }

    @Override
    protected Class<HSFKData> getClazz() {
        return HSFKData.class;
    }

    @Override
    protected boolean hasFieldBinData() {
        return false;
    }
}
