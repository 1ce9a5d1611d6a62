package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 补打卡
 **/
@EqualsAndHashCode(callSuper = false)
@Data
public class FormAttendanceMakeUpBO extends ParentFormBO{

    /** 表单名称 **/
    private String formName;

    /** 打卡类型 **/
    private String addAttendReason;

    /** 日期 **/
    private String makeupTime;

    /** 打卡时间 **/
    private  String forgetReasonTimes;

    /** 备注 **/
    private String bz;

    /**
     * 表单外键
     */
    private String formDataBid;
}
