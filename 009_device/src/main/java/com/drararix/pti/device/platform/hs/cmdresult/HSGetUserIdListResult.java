/*
 * Result parser that reads the JSON entry into HSGetUserIdListData, then fills its
 * HSBinData-annotated String fields from the later entries by index.
 */
package com.drararix.pti.device.platform.hs.cmdresult;

import com.drararix.pti.device.platform.hs.pojo.HSGetUserIdListData;

import java.util.List;

public class HSGetUserIdListResult extends HSAbstractCmdResult<HSGetUserIdListData> {
    public HSGetUserIdListResult(List<String> datas) {
        super(datas);
    }

    @Override protected Class<HSGetUserIdListData> getClazz() {
        return HSGetUserIdListData.class;
    }

    @Override protected boolean hasFieldBinData() {
        return true;
    }
}
