/*
 * Request body naming a single task record, by bid, whose download is requested; paging comes from
 * AbstractQuery.
 */
package com.drararix.pti.device.domain.request.face;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description: 下载
 */
@Data
@ApiModel(value = "下载记录请求")
public class PtiDeviceFaceRecordDownloadRequest extends AbstractQuery {

    /**
     * Identifier of the task record to download.
     */
    @ApiModelProperty(value = "任务记录bid")
    private String bid;
}
