/*
 * Carries one biometric record of any type from any protocol through IBioData, holding its source,
 * type, payload and an optional index. The version is always "0" and the outer data is always
 * null.
 */
package com.drararix.pti.device.biz.core.rl.common;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

/**
 * 通用生物数据（照片、指纹等）
 */
@Data
public class CommonBioData implements IBioData {
    private AMProtocolType amType;
    private BioDataType bioDataType;
    private String data;
    private Integer index;

    public CommonBioData(AMProtocolType amType, BioDataType bioDataType, String data) {
        this.amType = amType;
        this.bioDataType = bioDataType;
        this.data = data;
    }

    /**
     * The index feeds getBioNo. The three-argument constructor leaves it null.
     */
    public CommonBioData(AMProtocolType amType, BioDataType bioDataType, Integer index, String data) {
        this(amType, bioDataType, data);
        this.index = index;
    }

    @Override
    public AMProtocolType getSource() {
        return amType;
    }

    @Override
    public BioDataType getBioType() {
        return bioDataType;
    }

    @Override
    public String getBioNo() {
        // A null index reports bio number "0", so an unindexed record and index 0 look the same.
        // Index 3 gives "3".
        return index == null ? "0" : index.toString();
    }

    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public String getOuterData() {
        return null;
    }
}
