/*
 * Result of one command as reported back by a device, carrying the command id, the numeric Return
 * code and the command text.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备回报的命令执行结果（ID=..&Return=..&CMD=..）
 */
@Data
@NoArgsConstructor
public class ZktDeviceCmdDto {
    private String cmdId;
    private Integer code;
    private String cmd;

    public ZktDeviceCmdDto(String cmdId, Integer code, String cmd) {
        this.cmdId = cmdId;
        this.code = code;
        this.cmd = cmd;
    }

    /**
     * Return 大于等于 0 表示执行成功
     */
    public boolean isSuccess() {
        // A missing code counts as failure. For example, Return=-1 fails, while Return=0 and
        // Return=2 both succeed.
        return code != null && code >= 0;
    }
}
