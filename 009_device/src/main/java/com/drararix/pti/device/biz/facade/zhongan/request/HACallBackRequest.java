/*
 * Callback body in which a device, named by deviceSn, reports the outcome and message of a
 * command.
 */
package com.drararix.pti.device.biz.facade.zhongan.request;

import lombok.Data;

/**
 * 设备回报命令执行结果
 */
@Data
public class HACallBackRequest {
    private String cmdId;
    private String deviceSn;
    private Integer code;
    private String msg;

    public boolean success() {
        // Only code 0 counts as success. Null and every other value, positive or negative, count
        // as failure, unlike the ZKT result where any non-negative code succeeds.
        return code != null && code == 0;
    }
}
