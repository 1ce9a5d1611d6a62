package com.drararix.pti.device.domain.request.face;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * @Description: 上传
 */
@Data
@ApiModel(value = "上传记录查询请求")
public class PtiDeviceFileTaskQueryRequest extends AbstractQuery {


}
