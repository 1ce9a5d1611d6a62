/*
 * Adapts a biometric record to IBioData: type and source are returned as stored, the number is
 * turned into text, and the payload is read from the nested BioData template. The version string
 * is a JSON of a subset of fields, and Lombok @Data supplies the remaining accessors.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo.bio;

import com.google.gson.annotations.Expose;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

@Data
public class NZktBioData implements IBioData {

    /**
     * 生物信息类型:@see com.drararix.pti.device.biz.cons.BioDataType
     */
    private BioDataType bioType;

    /**
     * 数据来源(哪个平台)
     */
    private AMProtocolType source;


    private Integer no;
    @Expose
    private Integer type;
    private Integer valid;
    private Integer duress;
    @Expose
    private Integer majorVer;
    @Expose
    private Integer minorVer;
    @Expose
    private Integer format;
    @Expose
    private Integer index;

    private BioData bioData;


    @Override
    public AMProtocolType getSource() {
        return source;
    }

    @Override
    public BioDataType getBioType() {
        return bioType;
    }

    @Override
    public String getBioNo() {
        // A null number maps to "-1"; otherwise 12 yields "12".
        return no == null ? "-1" : no.toString();
    }

    /**
     * 版本信息为仅含 @Expose 字段的 JSON
     */
    @Override
    public String getVersion() {
        return GsonUtil.toJsonExpose(this);
    }

    @Override
    public String getData() {
        // Requires bioData to be set first, or this throws NullPointerException.
        return this.bioData.getTmp();
    }

    @Override
    public String getOuterData() {
        // Always null here.
        return null;
    }
}
