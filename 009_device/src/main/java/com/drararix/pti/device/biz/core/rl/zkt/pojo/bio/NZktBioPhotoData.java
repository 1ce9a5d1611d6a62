/*
 * Wraps a ZKT comparison photo as IBioData, with whatever protocol type the caller passes. The bio
 * number and version are always "0" and the outer data is always null.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo.bio;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

/**
 * 中控 - 比对照片
 */
@Data
public class NZktBioPhotoData implements IBioData {
    private AMProtocolType amType;
    private BioDataType bioDataType;
    private String data;

    /**
     * The type comes first and the protocol second, the reverse of CommonBioData's constructor.
     * Mind the order when building one.
     */
    public NZktBioPhotoData(BioDataType bioDataType, AMProtocolType amType, String data) {
        this.amType = amType;
        this.bioDataType = bioDataType;
        this.data = data;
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
        return "0";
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
