/*
 * Error entry for a command. It holds the error code, command id, rrrMsg, origin data, the
 * woquOrigin flag and additional text.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import lombok.Data;

@Data
public class ZktErrorLogDto {
    private String errCode;
    private String cmdId;
    private boolean woquOrigin;
    private String rrrMsg;
    private String dataOrigin;
    private String additional;
}
