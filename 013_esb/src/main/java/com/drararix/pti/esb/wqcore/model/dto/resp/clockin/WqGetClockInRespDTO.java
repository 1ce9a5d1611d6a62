/*
 * Adds an employee code and a clock-in sign time to the shared clock-in response; signTime is kept
 * as an unparsed string.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.clockin;

import com.drararix.pti.esb.wqcore.model.WqBaseClockInRespDTO;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class WqGetClockInRespDTO extends WqBaseClockInRespDTO {
    @ApiModelProperty("员工编号")
    private String empCode;
    @ApiModelProperty("考勤打卡时间")
    private String signTime;
}
