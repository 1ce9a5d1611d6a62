/*
 * Wraps one biometric photo as IBioData tagged as Dahua data, exposing the raw payload through
 * getData and a vendor-returned copy through getOuterData.
 */
package com.drararix.pti.device.biz.core.rl.dahua.data;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

/**
 * <p>
 * 生物 - 照片
 * </p>
 *
 */
@Data
public class DahuaBioPhoto implements IBioData {

    /**
     * 数据来源
     */
    private AMProtocolType amType;

    /**
     * 生物识别类型
     */
    private BioDataType bioDataType;

    /**
     * 数据
     */
    private String data;

    /**
     * hik数据
     */
    private String hikData;

    public DahuaBioPhoto(BioDataType bioDataType, String data) {
        // The source is fixed here rather than passed in, so getSource reports DA_HUA unless the
        // Lombok setter replaces it.
        this.amType = AMProtocolType.DA_HUA;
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

    /**
     * Both the bio number here and the version below are the constant string "0", not read from
     * any field.
     */
    @Override
    public String getBioNo() {
        return "0";
    }

    @Override
    public String getVersion() {
        return "0";
    }

    /**
     * 原始数据
     */
    @Override
    public String getData() {
        return data;
    }

    /**
     * 厂商返回的生物识别数据
     */
    @Override
    public String getOuterData() {
        // The constructor never sets hikData, so this returns null until setHikData is called.
        return hikData;
    }
}
