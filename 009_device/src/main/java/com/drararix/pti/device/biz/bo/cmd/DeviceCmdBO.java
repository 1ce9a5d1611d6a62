/*
 * Carries one device command: its protocol, company and model, the command text with call
 * parameters and source, its status and processing flag, timestamps for submission, sending,
 * processing start and response, the response content, and resend controls; Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.drararix.pti.device.biz.bo.cmd;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class DeviceCmdBO extends AbstractBase {

    /**
     * Status fields are a plain String and Integer, so allowed values are not enforced here.
     */
    private String bid;
    /**
     * 协议
     */
    private String amType;
    /**
     * 品牌数据--可为空
     */
    private String brandData;
    /**
     * 企业
     */
    private Integer eid;
    /**
     * 机型
     */
    private String devNo;
    /**
     * 指令
     */
    private String cmd;
    /**
     * 指令状态
     */
    private String cmdStatus;
    /**
     * 命令描述
     */
    private String cmdDesc;
    /**
     * 提交时间
     */
    private LocalDateTime gmtSubmit;
    /**
     * 发送时间
     */
    private LocalDateTime gmtSend;
    /**
     * 响应时间
     */
    private LocalDateTime gmtResponse;
    /**
     * 响应内容
     */
    private String message;
    /**
     * 是否可下发
     */
    private String resendable;
    /**
     * 下发次数
     */
    private Integer resendCount;
    /**
     * 命令来源
     */
    private String cmdSource;
    /**
     * 命令调用方法参数
     */
    private String params;
    /**
     * 开始处理时间
     */
    private LocalDateTime gmtProcess;
    /**
     * 处理标识
     */
    private Integer processStatus;

}
