/*
 * Result parser that reads the JSON entry into HSGetLogData, then fills its HSBinData-annotated
 * String fields from the later entries by index.
 */
package com.drararix.pti.device.platform.hs.cmdresult;

import com.drararix.pti.device.platform.hs.pojo.HSGetLogData;

import java.util.List;

public class HSGetLogDataResult extends HSAbstractCmdResult<HSGetLogData> {
    @Override protected Class<HSGetLogData> getClazz() {
        return HSGetLogData.class;
    }

    public HSGetLogDataResult(List<String> datas) {
        super(datas);

    }

    @Override protected boolean hasFieldBinData() {
        return true;
    }
}
