/*
 * Four privilege levels whose names match the UP_ strings in HSAMCons.
 */
package com.drararix.pti.device.platform.hs.cons;

public enum UserPrivilege {

    MANAGER,
    REGISTER,
    OPERATOR,
    USER
}
