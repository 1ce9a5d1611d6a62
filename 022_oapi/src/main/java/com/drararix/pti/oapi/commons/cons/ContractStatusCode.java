/*
 * Contract error codes, each pairing a numeric code with a description string exposed through the
 * IStatusCode getters.
 */
package com.drararix.pti.oapi.commons.cons;

import com.drararix.commons.cons.IStatusCode;

/**
 * @Description 合同相关error_code
 **/
public enum ContractStatusCode implements IStatusCode {

    /**
     * Both codes share the 1001 prefix and differ only in the last digits; descriptions are
     * snake_case strings, not display text.
     */
    CONTRACT_SAVE_FAILURE(10010001, "hr_contract_save_failure"),
    CONTRACT_STATUS_ABNORMAL(10010002, "hr_contract_status_abnormal");


    private int code;
    private String desc;

    private ContractStatusCode(int code, String desc) {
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
