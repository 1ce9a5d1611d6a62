/*
 * Holds one attendance or access record from a device's time-log event, read from the field map
 * that the superclass constructor passes to init(). Strings are copied as they arrive and numbers
 * are parsed with a default. The Time entry is parsed twice, once into a Date and once into a
 * LocalDateTime. Lombok generates the accessors.
 */
package com.drararix.pti.ws.zhendi.message.request.client.event;

import com.drararix.pti.ws.zhendi.message.request.client.AbstractClientEvent;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.Map;

import lombok.Data;
import org.apache.commons.lang.math.NumberUtils;

@Data
public class TimeLogRequest extends AbstractClientEvent {

    /**
     * 1: 人脸客戶端 0 指纹客戶端
     */
    private String terminalType;

    /**
     * 人脸客戶端 ID 值
     */
    private Integer terminalId;

    /**
     * 设备硬件版本
     */
    private String hardwareVer;

    /**
     * 设备编号
     */
    private String productName;

    /**
     * 芯片序列号
     */
    private String deviceSerialNo;

    /**
     * 通行记录 ID
     */
    private Integer logId;

    /**
     * 记录时间（Date）
     */
    private Date time;

    /**
     * 记录时间（LocalDateTime）
     */
    private LocalDateTime signTime;

    /**
     * 用户 ID
     */
    private String userId;

    /**
     * 刷卡方式
     */
    private String action;

    /**
     * 考勤状态
     * 0：未定义
     * 1：上班
     * 2：下班
     * 3：外出
     * 4：外出返回
     * 5：加班上班
     * 6：加班下班
     * 255：有效
     */
    private String attendStat;

    /**
     * 门禁状态
     * 0/空 无权限
     * 1 有权限
     */
    private String apStat;

    /**
     * 工号，用户自定义
     */
    private String jobCode;

    /**
     * 人脸照片（base64）
     * 上传时尺寸 640*480 目前已经废弃
     */
    private String photo;

    /**
     * 人员进出照片地址（JPG）根据设置的图片大小生成
     */
    private String logImage;

    public TimeLogRequest(Map<String, String> data) {
        super(data);
    }

    @Override
    public void init() {
        // These assignments run inside the superclass constructor, before this class's field
        // initializers. Adding an initializer to any of these fields would overwrite the parsed
        // value.
        this.terminalType = data.get("TerminalType");
        // A missing or non-numeric entry gives 0, so "abc" and null both become 0 instead of
        // throwing.
        this.terminalId = NumberUtils.toInt(data.get("TerminalID"), 0);
        this.deviceSerialNo = data.get("DeviceSerialNo");
        this.hardwareVer = data.get("HardwareVer");
        this.logId = NumberUtils.toInt(data.get("LogID"), 0);
        // Both time fields come from the same Time string through the inherited parsers.
        this.time = parseDate(data.get("Time"));
        this.signTime = parseDate2LocalDateTime(data.get("Time"));
        this.userId = data.get("UserID");
        this.action = data.get("Action");
        this.attendStat = data.get("AttendStat");
        this.apStat = data.get("APStat");
        this.jobCode = data.get("JobCode");
        this.photo = data.get("Photo");
        this.logImage = data.get("LogImage");
    }

    public TimeLogRequest() {
    }
}
