/*
 * Flat record of one check-in as synced from WeCom, combining the documented display fields with
 * raw location, Wi-Fi, device, schedule and result fields; Lombok generates accessors, equals,
 * hashCode and toString.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
@ApiModel("应用详情")
public class CheckInDataDto {

    @ApiModelProperty("同步人员")
    private String empName;
    @ApiModelProperty("企微userid")
    private String userid;
    @ApiModelProperty("打卡时间")
    private LocalDateTime checkinTime;
    @ApiModelProperty("设备名称")
    private String locationTitle;
    @ApiModelProperty("说明")
    private String locationDetail;
    @ApiModelProperty("打卡备注")
    private String notes;
    @ApiModelProperty("操作人")
    private String operatorName;
    @ApiModelProperty("同步时间")
    private LocalDateTime gmtSync;


    /**
     * Fields from here on have no Swagger description, so the generated docs show only their names
     * and types.
     */
    private Long operatorUid;
    private Integer operatorEid;
    private String checkinType;
    private String exceptionType;
    private String wifiname;
    private LocalDateTime schCheckinTime;
    private String wifimac;
    /**
     * Coordinates are held as Long, so no decimal part can be kept.
     */
    private Long lat;
    private Long lng;
    private String deviceid;
    private Integer groupid;
    private Integer scheduleId;
    /**
     * Boxed numbers default to null rather than zero when unset.
     */
    private Integer eid;
    private Integer code;
    private String message;

}
