/*
 * Wraps a Hik photo payload as IBioData. The constructor always sets the source to
 * AMProtocolType.HIK. The bio number and version are always "0" and there is never outer data, so
 * only the type and data differ between instances built through the constructor.
 */
package com.drararix.pti.device.biz.core.rl.hik.data;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

/**
 * 海康 - 照片
 */
@Data
public class HikBioPhoto implements IBioData {
    private AMProtocolType amType;
    private BioDataType bioDataType;
    private String data;

    public HikBioPhoto(BioDataType bioDataType, String data) {
        this.amType = AMProtocolType.HIK;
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
