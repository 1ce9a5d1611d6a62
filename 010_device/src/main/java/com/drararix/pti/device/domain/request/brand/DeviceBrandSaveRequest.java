/*
 * Request body for saving a device brand; when bean validation runs, key, name and default
 * protocol must be non-blank, while bid and description may be null.
 */
package com.drararix.pti.device.domain.request.brand;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel("设备品牌信息保存请求")
public class DeviceBrandSaveRequest extends AbstractBase {

    /**
     * Carries no constraint, so a null bid passes validation; its description marks it as needed
     * only for updates.
     */
    @ApiModelProperty("bid, 更新时需要")
    private String bid;

    @ApiModelProperty("品牌key")
    @NotBlank(message = "品牌key不能为空")
    private String brandKey;

    @ApiModelProperty("品牌名称")
    @NotBlank(message = "品牌名称不能为空")
    private String brandName;

    @ApiModelProperty("品牌描述")
    private String brandDesc;

    @ApiModelProperty("默认协议")
    @NotBlank(message = "默认协议不能为空")
    private String defaultAmType;

}
