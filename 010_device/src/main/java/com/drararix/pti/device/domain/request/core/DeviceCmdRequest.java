/*
 * Collects what a device sends when it fetches commands. Only protocol type and serial number are
 * validated as non-blank. Result BID lists, person data, attendance records, info extensions,
 * online flag, response message and page size may all be absent.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * @Description: 获取指令设备
 */
@ApiModel("获取指令设备")
@Data
public class DeviceCmdRequest extends AbstractBase {

    @ApiModelProperty("设备品牌1")
    @NotBlank(message = "amType不能为空")
    private String amType;
    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;
    /**
     * Succeeded and failed BIDs are kept in separate lists, and either may be null when not sent.
     */
    private List<String> successBid;
    private List<String> errorBid;
    private String image;
    private String empNo;
    private String name;
    private List<DeviceAttendanceRecordRequest> recordList;
    private String deviceInfoExt;
    private String firmwareInfoExt;
    private String memoryInfoExt;
    private String online;
    private String type;
    private String responseMessage;
    /**
     * Boxed so that an absent page size stays null rather than 0.
     */
    private Integer pageSize;
}
