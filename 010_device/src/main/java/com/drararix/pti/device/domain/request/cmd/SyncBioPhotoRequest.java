/*
 * Request body asking for a command that makes one device fetch the comparison photos of the
 * listed device employee codes.
 */
package com.drararix.pti.device.domain.request.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@Data
@ApiModel("设备请求创建获取比对照片指令请求实体")
public class SyncBioPhotoRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    @ApiModelProperty("设备员工编码集合")
    @NotEmpty(message = "设备员工编码集合 不能为空")
    private List<String> empNos;

}
