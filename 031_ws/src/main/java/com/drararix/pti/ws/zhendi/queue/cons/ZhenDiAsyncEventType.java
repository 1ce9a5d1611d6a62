/*
 * Defines three event kinds as enum constants: register, login and logout.
 */
package com.drararix.pti.ws.zhendi.queue.cons;

public enum  ZhenDiAsyncEventType {
    REGISTER, LOGIN,LOGOUT;
}
