/*
 * Base payload for employee requests; validation rejects it when eid is null.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class BaseInfo {

    @NotNull(message = "员工EID不能为空")
    private Integer eid;

    private String empNo;

    private String cmdId;
}
