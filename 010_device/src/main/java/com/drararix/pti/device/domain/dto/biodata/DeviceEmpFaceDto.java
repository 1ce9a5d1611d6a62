/*
 * Holds one employee's face-enrollment state on a given attendance-device brand, with Lombok
 * generating accessors and Swagger documenting each field. Callers set identity and brand through
 * the four-argument constructor, then fill enrollment status, time and face data through setters.
 */
package com.drararix.pti.device.domain.dto.biodata;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

/**
 * @ClassNmae DeviceEmpFaceDto
 * @Description 考勤机员工人脸dto
 **/
@ApiModel(value = "DeviceEmpFaceDto",description = "考勤机员工人脸信息")
@Data
@NoArgsConstructor
public class DeviceEmpFaceDto {
    @ApiModelProperty("cid")
    private Long cid;

    @ApiModelProperty("eid")
    private Integer eid;

    @ApiModelProperty("考勤机品牌key")
    private String amType;

    @ApiModelProperty("考勤机品牌")
    private String amTypeName;

    /**
     * Starts at 0, so a freshly built object reads as not enrolled until a setter changes it.
     */
    @ApiModelProperty("是否已录入人脸(0:未录入，1:录入)")
    private Integer isEnrolled = 0;

    @ApiModelProperty("是否已录入人脸(0:未录入，1:录入)")
    private String isEnrolledName;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ApiModelProperty("录入时间")
    private LocalDateTime errollTime;

    @ApiModelProperty("文件路径或base64格式")
    private List<DeviceEmpFaceDataDto> data;

    /**
     * Sets only identity and brand; isEnrolled keeps its default 0, and the time and data fields
     * stay null.
     */
    public DeviceEmpFaceDto(Long cid, String amType, String amTypeName, Integer eid) {
        this.cid = cid;
        this.eid = eid;
        this.amType = amType;
        this.amTypeName = amTypeName;
    }

    /**
     * Overrides the Lombok getter and ignores the stored isEnrolledName: 0 gives "否", any other
     * value (for example 1) gives "是", and a null isEnrolled throws NullPointerException on
     * unboxing.
     */
    public String getIsEnrolledName() {
        return isEnrolled==0?"否":"是";
    }
}
