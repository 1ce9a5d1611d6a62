/*
 * Lists this service's status codes, pairing each numeric code with a description key and exposing
 * both through the IStatusCode interface.
 */
package com.drararix.pti.dahua.commons.cons;

import com.drararix.commons.cons.IStatusCode;

public enum ContractStatusCode implements IStatusCode {
    CONTRACT_SAVE_FAILURE(10010001,"pti_dahua_save_failure"),         //合同保存失败异常编码
    CONTRACT_STATUS_ABNORMAL(10010002,"pti_dahua_status_abnormal");   //合同状态异常编码

    /**
     * Set only by the constructor and never reassigned afterwards.
     */
    private int code;
    private String desc;

    ContractStatusCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
