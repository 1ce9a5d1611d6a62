/*
 * User record in ZKT form, with pin, name, privilege, password, card, group and tz all kept as
 * strings.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import lombok.Data;

@Data
public class ZktUserData {
    private String type;
    private String pin;
    private String name;
    private String pri;
    private String password;
    private String card;
    private String grp;
    private String tz;
}
