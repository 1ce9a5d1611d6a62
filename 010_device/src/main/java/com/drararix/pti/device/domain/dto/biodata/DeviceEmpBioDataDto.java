/*
 * Holds one biometric template for an employee on one device brand, where bioNo tells which
 * template it is, such as a fingerprint index, and data holds its content as text.
 */
package com.drararix.pti.device.domain.dto.biodata;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

@ApiModel(value = "DeviceEmpBioDataDto", description = "考勤机员工BIO信息")
@Data
@ToString
public class DeviceEmpBioDataDto {

    @ApiModelProperty(value = "eid")
    private Integer eid;

    @ApiModelProperty(value = "考勤机品牌key")
    private String amType;

    @ApiModelProperty(value = "bioNo bio数据对应的即指纹索引")
    private String bioNo;

    @ApiModelProperty(value = "bio数据")
    private String data;
}
