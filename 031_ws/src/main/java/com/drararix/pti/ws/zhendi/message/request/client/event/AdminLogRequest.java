/*
 * Parses a device's admin-log event from the field map held by AbstractClientEvent. init copies
 * DeviceSerialNo, UserID, Action and Stat into typed fields, which the getters expose and which
 * stay null until init runs.
 */
package com.drararix.pti.ws.zhendi.message.request.client.event;

import com.drararix.pti.ws.zhendi.message.request.client.AbstractClientEvent;

import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 设备后台操作记录事件
 */
public class AdminLogRequest extends AbstractClientEvent {

    /**
     * 设备序列号
     */
    private String deviceSerialNo;

    /**
     * 用户 ID
     */
    private String userId;

    /**
     * 操作, 见 AdminLogAction
     */
    private String action;

    /**
     * 操作参数 (如备份指纹的指纹序号)
     */
    private Integer stat;

    public AdminLogRequest(Map<String, String> data) {
        super(data);
    }

    @Override
    public void init() {
        this.deviceSerialNo = data.get("DeviceSerialNo");
        this.userId = data.get("UserID");
        this.action = data.get("Action");
        // Stat defaults to 0 when missing or not numeric: "3" gives 3, while null or "x" gives 0,
        // so getStat returns no null after init.
        this.stat = NumberUtils.toInt(data.get("Stat"), 0);
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getAction() {
        return action;
    }

    public Integer getStat() {
        return stat;
    }
}
