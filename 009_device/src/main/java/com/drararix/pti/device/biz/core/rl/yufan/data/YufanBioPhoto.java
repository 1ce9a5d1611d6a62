/*
 * Carries one biometric photo for the YU_FAN protocol behind the IBioData interface: the
 * constructor sets the type and raw data, the source is fixed to YU_FAN, and bio number and
 * version are always "0".
 */
package com.drararix.pti.device.biz.core.rl.yufan.data;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

@Data
public class YufanBioPhoto implements IBioData {

    private AMProtocolType amType = AMProtocolType.YU_FAN;
    private BioDataType bioDataType;
    /**
     * 原始生物数据
     */
    private String data;

    /**
     * Returned by getOuterData; no constructor sets it, so it stays null until the
     * Lombok-generated setter is called.
     */
    private String yufanData;


    public YufanBioPhoto(BioDataType bioDataType, String data) {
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
        return yufanData;
    }
}
