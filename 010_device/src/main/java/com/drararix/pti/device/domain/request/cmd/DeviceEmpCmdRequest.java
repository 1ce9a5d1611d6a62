/*
 * Request body for querying the commands of chosen employees on one device; protocol, serial
 * number and both window bounds are required.
 */
package com.drararix.pti.device.domain.request.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel("员工查询指令请求实体")
public class DeviceEmpCmdRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    /**
     * Neither id list is validated, so validation still passes when both job numbers and eids are
     * null, even though the description asks for one of them.
     */
    @ApiModelProperty("员工工号 工号和eid有一个即可")
    private List<String> jobNos;

    @ApiModelProperty("员工eid 工号和eid有一个即可")
    private List<Integer> eids;

    @ApiModelProperty("查询开始时间")
    @NotNull(message = "查询开始时间 不能为空")
    private LocalDateTime startTime;

    @ApiModelProperty("查询结束时间")
    @NotNull(message = "查询结束时间 不能为空")
    private LocalDateTime endTime;

}
