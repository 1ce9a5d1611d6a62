package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 **/
public enum  SyncGenerateUseridGenerate {
    /**
     * 员工的phone字段
     */
    phone,
    /**
     * 员工的empCode字段
     */
    empCode,
    /**
     * JSON中的其他字段
     */
    other
}
