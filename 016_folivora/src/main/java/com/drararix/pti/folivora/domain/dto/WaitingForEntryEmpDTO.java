/*
 * Carries one pending-entry person's ID card reading, photos and capture metadata, and is the
 * element type returned by the pull-latest Feign call; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.drararix.pti.folivora.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * <p>
 * 待入职人员DTO
 * </p>
 */
@Data
@ApiModel("星河待入职人员DTO")
public class WaitingForEntryEmpDTO implements Serializable {

    /**
     * Fixed so that Java serialization does not derive an id from the class shape; changing it
     * stops earlier serialized instances from being read.
     */
    private static final long serialVersionUID = -6763688793936120758L;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("设备序列号")
    private Integer lid;

    @ApiModelProperty("性别")
    private String sex;

    @ApiModelProperty("身份证图片")
    private String cardImgPath;

    /**
     * Kept as a String rather than a LocalDate like birth or indureDate, because the documented
     * example is the text 长期, not a date.
     */
    @ApiModelProperty(value = "证件到期日期",example = "长期")
    private String expireDate;

    @ApiModelProperty("民族")
    private String folk;

    @ApiModelProperty("证件号")
    private String cardNum;

    @ApiModelProperty("保留字段")
    private Integer cardType;

    @ApiModelProperty("出生日期")
    private LocalDate birth;

    @ApiModelProperty("地址")
    private String address;

    @ApiModelProperty("发证机关")
    private String department;

    @ApiModelProperty("有效期开始日期")
    private LocalDate indureDate;

    @ApiModelProperty("采集时间")
    private LocalDateTime captureTime;

    @ApiModelProperty("保留字段")
    private Integer recordStatus;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * Boxed here and in the Integer fields, so a missing value can be null.
     */
    @ApiModelProperty("指纹验证分值")
    private Float vfyfpScore;

    @ApiModelProperty("当天序号")
    private Integer daySerial;

    @ApiModelProperty("上传时间")
    private LocalDateTime upTime;

    @ApiModelProperty("现场相片路径")
    private String capImgPath;
}
