/*
 * Holds one device command record: the target device, the command text, its status and
 * description, and its submit, send, response and process times.
 */
package com.drararix.pti.device.domain.dto.cmd;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.time.LocalDateTime;

@Data
@ApiModel(value = "指令实体类")
public class DeviceCmdDTO extends AbstractBase {
    private Long id;
    private String bid;
    private String amType;
    private Integer eid;
    private String devNo;

    private String cmd;
    private String cmdStatus;
    private String cmdDesc;

    // 提交指令时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtSubmit;
    // 发送指令时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtSend;
    // 接收到响应
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtResponse;
    // 消息
    private String message;
    // 是否可以重发
    private String resendable;
    // 重发次数
    private Integer resendCount;

    /**
     * 指令来源
     */
    private String cmdSource;


    private String params;

    /**
     * Like the other timestamps, this is written as yyyy-MM-dd HH:mm:ss in GMT+8, so an instant at
     * 06:00 UTC shows hour 14.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtProcess;
    private Integer processStatus;
}
