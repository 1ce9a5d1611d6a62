/*
 * Error codes for contract operations. Each constant pairs a numeric code with a message key, and
 * the IStatusCode getters expose both.
 */
package com.drararix.pti.id.induction.cons;

import com.drararix.commons.cons.IStatusCode;

/**
 *
 * @description 合同异常
 *
 **/
public enum ContractStatusCode implements IStatusCode {

    /**
     * CONTRACT_SAVE_FAILURE 保存失败
     */
    CONTRACT_SAVE_FAILURE(10010001, "pti_dd_save_failure"),

    /**
     * CONTRACT_STATUS_ABNORMAL 状态异常
     */
    CONTRACT_STATUS_ABNORMAL(10010002, "pti_dd_status_abnormal"),
            /**
             * This lone semicolon ends the constant list, so new codes go above it, each with a
             * code and a message key.
             */
            ;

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
