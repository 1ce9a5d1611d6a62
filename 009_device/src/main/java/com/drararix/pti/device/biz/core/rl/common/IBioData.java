/*
 * Describes one biometric entry: protocol source, biometric type, index, version, and data in two
 * string forms, plus an optional unique tag.
 */
package com.drararix.pti.device.biz.core.rl.common;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

public interface IBioData {

    AMProtocolType getSource();

    BioDataType getBioType();

    /**
     * 生物信息索引
     */
    String getBioNo();

    String getVersion();

    String getData();

    String getOuterData();

    /**
     * 获取唯一标识
     */
    default String getUniqTag() {
        return "";
    }

}
