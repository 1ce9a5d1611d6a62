/*
 * Carries one employee's biometric enrollment status for device management; identity comes from
 * the constructor, and each presence flag has a display string that its setter fills.
 */
package com.drararix.pti.device.biz.facade.device.dto;

import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import lombok.Data;

@Data
public class DevEmpBio4ManageData {
    private String bid;
    private Integer eid;

    private String amType;
    @BeanProperty("am_type")
    private String amTypeDesc;

    @BeanProperty("fullname")
    private String fullName;

    @BeanProperty("employee_code")
    private String employeeCode;

    @BeanProperty("dept_name")
    private String deptName;


    private boolean hasBioPhoto;
    @BeanProperty("bio_photo")
    private String hasBioPhotoStr;

    private String bioPhoto;

    private boolean hasFace;
    @BeanProperty("face")
    private String hasFaceStr;

    private boolean hasFp;
    @BeanProperty("has_fp")
    private String hasFpStr;

    @BeanProperty("ic_info")
    private String icInfos;


    /**
     * bid, bioPhoto and the three presence flags stay at their defaults (null or false) until set
     * separately.
     */
    public DevEmpBio4ManageData(String amType, String amTypeDesc, Integer eid, String fullName, String employeeCode) {
        this.eid = eid;
        this.amType = amType;
        this.amTypeDesc = amTypeDesc;
        this.fullName = fullName;
        this.employeeCode = employeeCode;
    }

    /**
     * Lombok skips its own setHasFp here, so setting the flag through this method also rewrites
     * hasFpStr: true gives 已录入, false gives 未录入.
     */
    public void setHasFp(boolean hasFp) {
        this.hasFp = hasFp;
        this.hasFpStr = hasFp ? "已录入" : "未录入";
    }

    public void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
        this.hasFaceStr = hasFace ? "已录入" : "未录入";
    }

    /**
     * Lombok generates no one-argument setHasBioPhoto, so the flag, its label and the photo are
     * set together; the label is taken as given, not derived from the flag.
     */
    public void setHasBioPhoto(boolean hasBioPhoto, String hasBioPhotoStr, String bioPhoto) {
        this.hasBioPhoto = hasBioPhoto;
        this.hasBioPhotoStr = hasBioPhotoStr;
        this.bioPhoto = bioPhoto;
    }

    public DevEmpBio4ManageData() {
    }
}
