package com.drararix.pti.device.task.params;

import lombok.Data;

import java.util.List;

/**
 * @Description 考勤记录预警
 */

@Data
public class AttLogNoticeParams {
    /**
     * 预警阈值，不大于0时默认0.4
     */
    private double thresholdVal;
    /**
     * 是否包含全部的公司
     */
    private boolean allCompany;
    /**
     * cid
     */
    private List<Long> cids;
    /**
     * 排除不需要检验的设备类型
     */
    private List<String> notContainAmTypes;

}
