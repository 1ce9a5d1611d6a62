/*
 * Request body for a manual hardware punch-clock sync: a date range and the eids whose hardware
 * punch data is fetched.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
@ApiModel("硬件打卡记录-手动同步")
public class WxHardwarePunchClockDataSyncRequest extends AbstractBase {

    @ApiModelProperty("获取硬件打卡开始时间")
    private LocalDate gmtCheckInStart;
    @ApiModelProperty("获取硬件打卡结束时间")
    private LocalDate gmtCheckInEnd;

    @ApiModelProperty("获取硬件打卡数据的人")
    private List<Integer> eids;
}
