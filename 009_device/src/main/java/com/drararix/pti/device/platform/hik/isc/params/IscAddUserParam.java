/*
 * Holds the values for adding a person to a device. Lombok generates the accessors and the no-arg
 * and all-args constructors. The two extra constructors fill the person fields and apply the same
 * name and type fallbacks.
 */
package com.drararix.pti.device.platform.hik.isc.params;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.hik.isc.cons.HikIscPersonType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class IscAddUserParam {

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 人员姓名，为空时使用人员ID
     */
    private String personName;
    /**
     * 人员ID
     */
    private String personId;
    /**
     * 人员类型，默认黑名单
     */
    private Integer personType;
    /**
     * 人脸照片的二进制数据
     */
    private String facePicBinaryData;
    /**
     * 人脸照片地址
     */
    private String facePicUrl;

    public IscAddUserParam(String devNo, String devEmpNo, String devEmpName, HikIscPersonType personType) {
        this.deviceId = devNo;
        this.personId = devEmpNo;
        // A blank name falls back to the person ID set just above, so devEmpName "  " with
        // devEmpNo "E01" stores "E01".
        this.personName = Argument.isBlank(devEmpName) ? personId : devEmpName;
        // A null type falls back to BLACK_LIST's value.
        this.personType = personType == null ? HikIscPersonType.BLACK_LIST.getVal() : personType.getVal();
    }

    /**
     * Same as the four-argument form, plus the photo URL. The binary photo field stays null.
     */
    public IscAddUserParam(String devNo, String devEmpNo, String devEmpName, HikIscPersonType personType, String facePicUrl) {
        this.deviceId = devNo;
        this.personId = devEmpNo;
        this.personName = Argument.isBlank(devEmpName) ? personId : devEmpName;
        this.personType = personType == null ? HikIscPersonType.BLACK_LIST.getVal() : personType.getVal();
        this.facePicUrl = facePicUrl;
    }
}
