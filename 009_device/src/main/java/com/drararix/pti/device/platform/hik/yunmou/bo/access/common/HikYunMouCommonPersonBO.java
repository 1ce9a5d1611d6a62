/*
 * Holds a person's data as Lombok getters and setters. Unless callers change them, the validity
 * period is off, the room and floor are 1, and the user uniqueness check is on. The validity times
 * are plain strings, so nothing here checks their format.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.access.common;

import com.drararix.pti.device.platform.hik.yunmou.bo.access.HikYunMouCommonAbstractBO;
import lombok.Data;

/**
 * 占位User
 */
@Data
public class HikYunMouCommonPersonBO extends HikYunMouCommonAbstractBO {

    /**
     * 名字
     */
    private String name;

    /**
     * No default is set here, so this stays null unless a caller sets it.
     */
    private String userType;


    /**
     * 是否启用户有效期
     */
    private boolean validEnable = false;

    /**
     * 有效期开始时间  yyyy-MM-dd HH:mm:ss
     */
    private String validBeginTime;

    /**
     * 有效期结束时间  yyyy-MM-dd HH:mm:ss
     */
    private String validEndTime;

    /**
     * 住户房间号(根据自己需求选填)
     */
    private Integer roomNumber = 1;

    /**
     * 住户所在楼层(根据自己需求选填)
     */
    private Integer floorNumber = 1;

    /**
     * 房间绑定的模板
     */
    private Integer templateNo;

    /**
     * 住户手机号
     */
    private String phoneNumber;

    /**
     * 校验user唯一性 默认true
     */
    private Boolean checkUser = true;

}
