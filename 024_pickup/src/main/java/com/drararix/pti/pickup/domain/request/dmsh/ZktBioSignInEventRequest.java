package com.drararix.pti.pickup.domain.request.dmsh;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Zkt 中间件 主动推送的 生物识别设备刷卡事件
 */
@Data
public class ZktBioSignInEventRequest {

    /**
     * 事件触发时间
     */
    @NotNull(message = "事件触发时间 不能为空")
    private LocalDateTime eventTime;

    /**
     * 人员编号
     * 原名称：人员工号
     */
    @NotBlank(message = "人员编号 不能为空")
    private String pin;

    /**
     * 可选
     * 原名称：人员姓名
     */
    private String name;

    /**
     * 可选
     * 原名称：区域名称
     */
    private String areaName;

    /**
     * 设备序列号
     * 原名称：刷卡设备sn号
     */
    @NotBlank(message = "设备序列号 不能为空")
    private String devSn;

    /**
     * 验证方式名称
     * 说明：
     * Fp - 指纹打卡
     * Card - 刷卡
     * Pwd - 密码
     * Face -人脸
     * Mix - 混合验证方式(因信息缺失，无法准确判断是使用哪几种方式验证)
     * Other - 其他情况
     */
    @NotBlank(message = "验证方式名称 不能为空")
    private String verifyModeName;

    /**
     * Unlike pin and devSn, devName carries no constraint, so a request still passes validation
     * when it is null or blank.
     */
    private String devName;

    /**
     * attPhoto is likewise unchecked and may be absent.
     */
    private String attPhoto;
}
