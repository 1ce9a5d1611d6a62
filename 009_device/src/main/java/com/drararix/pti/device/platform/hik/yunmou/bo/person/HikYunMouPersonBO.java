/*
 * Person payload carrying a nested face; the constructor creates the face, so setPersonName can
 * copy each name into its faceName and setFaceData can write its data.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.person;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class HikYunMouPersonBO {

    //人员编号
    @NotBlank(message = "人员编号不能为空")
    private String employeeNo;

    //人员名称
    @NotBlank(message = "人员名称不能为空")
    private String personName;

    //人脸信息
    @NotNull(message = "人脸信息不能为空")
    private HikYunMouPersonFaceBO face;

    public HikYunMouPersonBO() {
        this.face = new HikYunMouPersonFaceBO();
        this.face.setFaceName(personName);
    }

    public void setPersonName(String personName) {
        this.personName = personName;
        if (this.face != null) {
            this.face.setFaceName(personName);
        }
    }

    /**
     * Unlike setPersonName, this has no null check, so face must be present when it is called.
     */
    public void setFaceData(String faceData) {
        this.face.setFaceData(faceData);
    }
}
