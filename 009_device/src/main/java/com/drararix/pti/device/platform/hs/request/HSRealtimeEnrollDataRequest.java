/*
 * Binds a device request for downloading user enrollment data to HSUserInfo through the shared
 * command-result base, then swaps reference strings for binary payloads. Each enroll entry, and
 * the user photo when present, arrives as a reference whose text after its fourth character is an
 * index into the decoded sections. setBinData replaces each reference with the section at that
 * index.
 */
package com.drararix.pti.device.platform.hs.request;

import com.drararix.pti.device.platform.hs.cmdresult.HSAbstractCmdResult;
import com.drararix.pti.device.platform.hs.pojo.HSEnrollData;
import com.drararix.pti.device.platform.hs.pojo.HSUserInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * describe: 下载-人员注册信息-客户机命令
 *
 */
public class HSRealtimeEnrollDataRequest extends HSAbstractCmdResult<HSUserInfo> {

    private static final Logger log = LoggerFactory.getLogger(HSRealtimeEnrollDataRequest.class);

    public HSRealtimeEnrollDataRequest(List<String> datas) {
        super(datas);
    }

    @Override
    protected boolean hasFieldBinData() {
        return true;
    }

    @Override
    protected Class<HSUserInfo> getClazz() {
        return HSUserInfo.class;
    }

    /**
     * Entries whose index falls outside dataList keep their reference string, and only a log line
     * records it. A null or empty enroll list returns at once, so the photo step is skipped too.
     */
    @Override
    protected void setBinData(HSUserInfo obj, List<String> dataList) {
        List<HSEnrollData> enrollDataArray = obj.getEnrollDataArray();
        if (enrollDataArray == null || enrollDataArray.isEmpty()) {
            return;
        }
        for (HSEnrollData hsEnrollData : enrollDataArray) {
            String enrollData = hsEnrollData.getEnrollData();
            int index = getIndex(enrollData);

            if (index < dataList.size()) {
                String string = dataList.get(index);
                hsEnrollData.setEnrollData(string);
            } else {
                log.info("HSRealtimeEnrollDataRequest_setBinData BIN索引大于dataList userId: {}", obj.getUserId());
            }
        }

        if (StringUtils.isNotBlank(obj.getUserPhoto())) {
            int index = getIndex(obj.getUserPhoto());

            // An out-of-range photo index leaves the reference in place without logging.
            if (index < dataList.size()) {
                String string = dataList.get(index);
                obj.setUserPhoto(string);
            }
        }
    }

    /**
     * Parses everything after the first four characters as a decimal int, so a reference ending in
     * "7" after its four-character prefix maps to dataList.get(7). A non-numeric tail throws
     * NumberFormatException, and a string shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    private int getIndex(String bin) {
        int index = Integer.valueOf(bin.substring(4));
        return index;
    }
}
