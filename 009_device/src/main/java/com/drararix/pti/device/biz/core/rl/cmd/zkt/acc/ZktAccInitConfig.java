/*
 * Holds the settings that getData turns into newline-joined key=value lines. The constructor sets
 * seven values. Server version, server name, push version, transaction tables and device type
 * start with fixed defaults, which the Lombok @Data setters can still replace. getData reads every
 * field through its getter, so a field left null prints as the text "null".
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktAmTag;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import lombok.Data;

import java.util.StringJoiner;

@Data
public class ZktAccInitConfig implements ZktCons {

    private String serverVersion = "3.0.1";
    private String serverName = "WOQU";
    private String PushVersion = "3.0.1";
    private Integer errorDelay;
    private Integer requestDelay;
    private String transTimes;
    private Integer transInterval;
    private String transTables = "User Transaction";
    private Integer realtime;
    private String sessionId;
    private Integer timeoutSec;
    /**
     * Defaults to the tag of the ACC constant in ZktAmTag, which ties this configuration to the
     * access-control device kind.
     */
    private String deviceType = ZktAmTag.ACC.getTag();

    public ZktAccInitConfig(Integer errorDelay, Integer requestDelay,
                            String transTimes, Integer transInterval,
                            Integer realtime, String sessionId, Integer timeoutSec
    ) {
        this.errorDelay = errorDelay;
        this.requestDelay = requestDelay;
        this.transTimes = transTimes;
        this.transInterval = transInterval;
        this.realtime = realtime;
        this.sessionId = sessionId;
        this.timeoutSec = timeoutSec;
    }

    /**
     * Builds the newline-separated key=value configuration sent to the device.
     */
    public String getData() {
        // The LF constant comes from the ZktCons interface. StringJoiner puts it only between
        // entries, so the first two entries become "ServerVersion=3.0.1", LF, "ServerName=WOQU",
        // and nothing follows the last entry.
        StringJoiner sj = new StringJoiner(LF);
        sj.add("ServerVersion=" + getServerVersion())
                .add("ServerName=" + getServerName())
                .add("PushVersion=" + getPushVersion())
                .add("ErrorDelay=" + getErrorDelay())
                .add("RequestDelay=" + getRequestDelay())
                .add("TransTimes=" + getTransTimes())
                .add("TransInterval=" + getTransInterval())
                .add("TransTables=" + getTransTables())
                .add("Realtime=" + getRealtime())
                .add("SessionID=" + getSessionId())
                .add("TimeoutSec=" + getTimeoutSec())
                .add("DeviceType=" + getDeviceType());
        return sj.toString();
    }
}
