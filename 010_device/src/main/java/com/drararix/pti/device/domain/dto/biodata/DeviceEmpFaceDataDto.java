/*
 * Carries an employee's face data for one device brand, with data holding either a file path or
 * Base64 text.
 */
package com.drararix.pti.device.domain.dto.biodata;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ApiModel(value = "DeviceEmpFaceDataDto", description = "考勤机员工人脸信息")
@Data
@ToString
@NoArgsConstructor
public class DeviceEmpFaceDataDto {

    @ApiModelProperty(value = "cid")
    private Long cid;

    @ApiModelProperty(value = "eid")
    private Integer eid;

    @ApiModelProperty(value = "bid")
    private String bid;

    @ApiModelProperty(value = "amType")
    private String amType;

    @ApiModelProperty(value = "文件路径或base64格式")
    private String data;

    /**
     * Sets only the identifying fields, so data stays null until set; the no-argument constructor
     * is kept beside this one.
     */
    public DeviceEmpFaceDataDto(Long cid, Integer eid, String bid, String amType) {
        this.cid = cid;
        this.eid = eid;
        this.bid = bid;
        this.amType = amType;
    }
}
