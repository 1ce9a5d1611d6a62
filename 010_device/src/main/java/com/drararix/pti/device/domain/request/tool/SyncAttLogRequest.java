/*
 * Request body holding a required time window plus optional employee and device filters for
 * syncing attendance logs.
 */
package com.drararix.pti.device.domain.request.tool;

import com.drararix.commons.core.base.AbstractBase;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class SyncAttLogRequest extends AbstractBase {

    /**
     * 开始时间
     */
    @NotBlank(message = "开始时间 不能为空")
    private String startTime;

    /**
     * 结束时间
     */
    @NotBlank(message = "结束时间 不能为空")
    private String endTime;

    /**
     * 补人员个体考勤
     */
    private List<Integer> eids;

    /**
     * 补设备维度考勤
     */
    private List<String> deviceBids;

}
