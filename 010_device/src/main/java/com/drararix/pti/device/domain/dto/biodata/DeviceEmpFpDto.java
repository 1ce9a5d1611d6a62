/*
 * Carries one employee's fingerprint record for an attendance-device brand, with Lombok-generated
 * accessors and Swagger field descriptions.
 */
package com.drararix.pti.device.domain.dto.biodata;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @ClassNmae DeviceEmpFpDto
 * @Description 考勤机员工指纹dto
 **/
@Data
@ApiModel(value = "DeviceEmpFpDto",description = "考勤机员工指纹信息")
public class DeviceEmpFpDto {
    @ApiModelProperty("eid")
    private Integer eid;

    @ApiModelProperty("考勤机品牌key")
    private String amType;

    /**
     * Kept as a String index, so it is passed through as text rather than as a number.
     */
    @ApiModelProperty("bioNo 指纹对应的即指纹索引")
    private String bioNo;

    @ApiModelProperty("指纹数据")
    private String data;
}
