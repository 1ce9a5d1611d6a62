/*
 * Paged query for the devices of one line, selected by its did.
 */
package com.drararix.pti.device.domain.request.newhope;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("透工-场线查询设备 请求实体")
public class NewHopeTGDeviceRequest extends AbstractQuery {

    /**
     * Nullable Integer, so the query may carry no did.
     */
    @ApiModelProperty(value = "场线did")
    private Integer did;
}
