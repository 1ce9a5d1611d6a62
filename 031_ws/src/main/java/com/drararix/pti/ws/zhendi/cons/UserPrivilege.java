/*
 * Privilege levels a device user can hold, in four named constants.
 */
package com.drararix.pti.ws.zhendi.cons;

public enum UserPrivilege {
    User,
    Register,
    Manager,
    Administrator
}
