/*
 * Maps ZKT device user roles to fixed integer codes, read through getVal; there is no reverse
 * lookup from a code to a role.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

/**
 * @ClassName ZktRoleVal
 **/
public enum ZktRoleVal {
    //普通用户
    USER(0),
    //登记员
    REGISTRAR(2),
    //管理员
    ADMIN(6),
    //用户自定义角色
    USER_CUSTOM(10),
    //超级管理员
    SUPER_ADMIN(14);
    private int val;

    ZktRoleVal(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
