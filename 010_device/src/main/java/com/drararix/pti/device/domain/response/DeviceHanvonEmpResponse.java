/*
 * Response describing one employee by eid, name and number; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString.
 */
package com.drararix.pti.device.domain.response;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DeviceHanvonEmpResponse extends AbstractBase {

    @ApiModelProperty("eid")
    private Integer eid;
    @ApiModelProperty("empName")
    private String empName;
    @ApiModelProperty("empNo")
    private String empNo;

}
