/*
 * Holds the inputs for a manual check-in record sync: a start and end date and the dids and eids
 * lists. Lombok's @Data generates the getters and setters.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
@ApiModel("打卡记录-手动同步")
public class WxCheckInDataSyncRequest extends AbstractBase {

    /**
     * LocalDate has no time of day, so the start and end bound whole days.
     */
    @ApiModelProperty("打卡开始时间")
    private LocalDate gmtCheckInStart;

    @ApiModelProperty("打卡结束时间")
    private LocalDate gmtCheckInEnd;

    @ApiModelProperty("dids")
    private List<Integer> dids;

    @ApiModelProperty("eids")
    private List<Integer> eids;
}
