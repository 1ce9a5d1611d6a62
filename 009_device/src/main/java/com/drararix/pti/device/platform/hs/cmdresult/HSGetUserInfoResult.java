/*
 * Reads a user-info reply into HSUserInfo, where each enroll data value and the user photo hold a
 * reference instead of the data itself. After the base parser has filled annotated fields,
 * setBinData reads an index from each reference and swaps in the datas entry at that index.
 */
package com.drararix.pti.device.platform.hs.cmdresult;

import com.drararix.pti.device.platform.hs.pojo.HSEnrollData;
import com.drararix.pti.device.platform.hs.pojo.HSUserInfo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HSGetUserInfoResult extends HSAbstractCmdResult<HSUserInfo> {
    public HSGetUserInfoResult(List<String> datas) {
        super(datas);
    }

    @Override
    protected Class<HSUserInfo> getClazz() {
        return HSUserInfo.class;
    }

    @Override
    protected boolean hasFieldBinData() {
        return true;
    }

    @Override
    protected void setBinData(HSUserInfo obj, List<String> datas) {
        //user info,json中的数据都是序号，需要到datas中去找数据
        List<HSEnrollData> enrollDataArray = obj.getEnrollDataArray();
        // A missing enroll list is treated as empty, so the loop does nothing.
        if (enrollDataArray == null) {
            enrollDataArray = Collections.emptyList();
        }

        for (HSEnrollData hsEnrollData : enrollDataArray) {
            String enrollData = hsEnrollData.getEnrollData();
            int index = getIndex(enrollData);
            // An index past the end leaves that reference unchanged.
            if (index >= datas.size()) {
                continue;
            }
            String string = datas.get(index);
            hsEnrollData.setEnrollData(string);
        }

        if (StringUtils.isNotBlank(obj.getUserPhoto())) {
            int index = getIndex(obj.getUserPhoto());
            if (index >= datas.size()) {
                return;
            }
            String string = datas.get(index);
            obj.setUserPhoto(string);
        }
    }

    /**
     * Takes the text after the first four characters as the index, so a five-character reference
     * whose last character is 7 gives 7. A shorter string or a non-numeric tail throws.
     */
    private int getIndex(String bin) {
        String substring = bin.substring(4);
        return Integer.valueOf(substring);
    }
}
