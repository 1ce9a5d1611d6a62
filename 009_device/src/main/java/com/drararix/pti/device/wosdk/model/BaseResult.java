/*
 * Base reply with a byte result, a code and a message; subclasses add typed data.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

/**
 * 宇泛接口返回：result 为 1 表示成功
 */
@Data
public class BaseResult {
    private Byte result;
    private String code;
    private String msg;

    public boolean isSuccess() {
        // A null result counts as failure; the unboxed comparison makes 1 success and any other
        // value, such as 0, a failure.
        return result != null && result == 1;
    }
}
