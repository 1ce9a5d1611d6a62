package com.drararix.pti.ws.zhendi.cons;

/**
 * Kinds of change to user data; constant names are kept exactly as written.
 */
public enum UserAction {
    Set,//设置数据
    Edit, //修改数据
    Delete, //删除数据
}
