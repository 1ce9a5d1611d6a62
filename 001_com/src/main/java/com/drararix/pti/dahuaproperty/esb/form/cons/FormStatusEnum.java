package com.drararix.pti.dahuaproperty.esb.form.cons;

/**
 * 表单状态枚举
 */
public enum FormStatusEnum {
    /**
     * 等待员工关系
     */
    WAIT_RELATION,
    /**
     * 等待回调
     */
    WAIT_CALLBACK,
    /**
     * 同步成功
     */
    SUCCESS,
    /**
     * 同步失败
     */
    FALL,
    /**
     * 撤销
     */
    REVOKE;
}
