package com.drararix.pti.esb.todo.config;

public enum TodoCheckStatus {

    /**
     * The check passed.
     */
    SUCCESS,

    /**
     * 超时了
     */
    TIME_OUT,

    /**
     * 分类未回写或者未提交流程
     */
    BACK_FAILED,

    /**
     * 转换为EsbEmp失败
     */
    SYNC_FAILED,

    /**
     * 转换为EsbEmp多次失败
     */
    SYNC_FAILED_TIMES,

    /**
     * 超时后新增EsbEmp失败或删除EsbEmpGroup失败
     */
    TIME_OUT_DEL_FAILED,
}
