/*
 * Row returned for managing one employee's biometric data: name, code and department, and whether
 * a comparison photo, a face or a fingerprint exists, each as a boolean and again as a display
 * string, plus card numbers.
 */
package com.drararix.pti.device.domain.dto.biodata;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "DevEmpBio4ManagementDto", description = "员工BIO信息管理返回")
public class DevEmpBio4ManagementDto {

    @ApiModelProperty(value = "eid")
    private Integer eid;

    @ApiModelProperty(value = "考勤机品牌key")
    private String amType;

    @ApiModelProperty(value = "姓名")
    private String fullName;

    @ApiModelProperty(value = "工号")
    private String employeeCode;

    @ApiModelProperty(value = "部门")
    private String deptName;

    /**
     * Primitive boolean, so it is false when unset, and Lombok names its getter isHasBioPhoto.
     */
    @ApiModelProperty(value = "是否有比对照片")
    private boolean hasBioPhoto;

    /**
     * Set separately from hasBioPhoto; nothing in this class keeps the two in step.
     */
    @ApiModelProperty(value = "是否有比对照片")
    private String hasBioPhotoStr;

    @ApiModelProperty(value = "比对照片")
    private String bioPhoto;

    @ApiModelProperty(value = "是否有人脸")
    private boolean hasFace;

    @ApiModelProperty(value = "是否有人脸")
    private String hasFaceStr;

    @ApiModelProperty(value = "是否有指纹")
    private boolean hasFp;

    @ApiModelProperty(value = "是否有指纹")
    private String hasFpStr;

    @ApiModelProperty(value = "考勤卡号")
    private String icInfos;
}
