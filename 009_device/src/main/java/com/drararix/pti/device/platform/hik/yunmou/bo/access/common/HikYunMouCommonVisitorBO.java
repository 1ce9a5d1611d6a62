/*
 * Holds a visitor's card and its access window. It extends no shared base, so it carries no device
 * serial or employee number.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.access.common;

import lombok.Data;

@Data
public class HikYunMouCommonVisitorBO {

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 生效时间
     */
    private String effectTime;

    /**
     * 失效时间
     */
    private String expireTime;

    /**
     * 可通行的剩余次数
     */
    private Integer openTimes;
}
