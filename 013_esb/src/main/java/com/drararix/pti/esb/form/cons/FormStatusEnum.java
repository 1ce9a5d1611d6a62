package com.drararix.pti.esb.form.cons;

/**
 * Sync lifecycle states of a form, from group relation through callback or revoke.
 */
public enum FormStatusEnum {

    WAIT_RELATION, //等待表单群组关联

    WAIT_CALLBACK, // 等待回调

    SUCCESS,  // 回调数据更新成功

    FALL,    //回调数据更新失败

    REVOKE,  //表单已撤销

}
