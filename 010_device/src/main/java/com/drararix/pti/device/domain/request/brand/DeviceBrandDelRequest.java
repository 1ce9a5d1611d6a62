/*
 * Request body carrying the bid of one device brand to delete, with accessors generated by Lombok
 * @Data.
 */
package com.drararix.pti.device.domain.request.brand;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel("设备品牌信息删除请求")
public class DeviceBrandDelRequest extends AbstractBase {

    /**
     * When bean validation runs, a null, empty or whitespace-only bid fails with the given
     * message.
     */
    @ApiModelProperty("bid")
    @NotBlank(message = "bid不能为空")
    private String bid;
}
