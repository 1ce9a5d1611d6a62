/*
 * Biometric photo record that presents itself to IBioData as Hanvon protocol data. The constructor
 * sets the type and the data, while hikData and uniqTag are filled through the setters that @Data
 * generates.
 */
package com.drararix.pti.device.biz.core.rl.hanvon.data;

import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import lombok.Data;

@Data
public class HanvonBioPhoto implements IBioData {

    private AMProtocolType amType = AMProtocolType.HANVON;

    private BioDataType bioDataType;

    private String data;
    private String hikData;

    private String uniqTag;

    public HanvonBioPhoto(BioDataType bioDataType, String data) {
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
     * The number and the version are fixed at "0" for every photo.
     */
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
        return this.hikData;
    }

    @Override
    public String getUniqTag() {
        // A null uniqTag is reported as an empty string, so callers always get a non-null value.
        return this.uniqTag == null ? "" : uniqTag;
    }

}
