/*
 * Holds one ZA-protocol biometric photo and exposes it through IBioData so that generic import
 * code can read it. The source is fixed to ZA, and bioNo and version are always "0". The
 * constructor sets only the type and data, so haData, returned as outer data, stays null until the
 * Lombok setter is called.
 */
package com.drararix.pti.device.biz.core.rl.zhongan.data;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

/**
 * 中安生物识别信息，照片
 *
 */
@Data
public class ZABioPhoto implements IBioData {

    private AMProtocolType amType = AMProtocolType.ZA;

    private BioDataType bioDataType;

    private String data;

    private String haData;

    public ZABioPhoto(BioDataType bioDataType, String data) {
        this.bioDataType = bioDataType;
        this.data = data;
    }

    @Override
    public AMProtocolType getSource() {
        return this.amType;
    }

    @Override
    public BioDataType getBioType() {
        return this.bioDataType;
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
        return this.data;
    }

    @Override
    public String getOuterData() {
        return this.haData;
    }
}
