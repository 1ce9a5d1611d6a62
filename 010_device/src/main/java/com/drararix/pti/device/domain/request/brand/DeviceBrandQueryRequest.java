/*
 * Brand list request that adds no filter fields beyond those AbstractBase provides.
 */
package com.drararix.pti.device.domain.request.brand;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@Data
@ApiModel("设备品牌信息列表请求")
public class DeviceBrandQueryRequest extends AbstractBase {

}
