package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 * @description: 代办消息的内容
 **/
public enum AgencyMessageEnum {
    /**
     * 通过
     */
    pass,
    /**
     * 驳回
     */
    reject,
    /**
     * Constant names are lower case, so name() returns lowercase strings.
     */
    woqu
}
