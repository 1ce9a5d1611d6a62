/*
 * Holds one converted userId/openId pair; the all-args constructor takes userId, openId, errorCode
 * and errorMsg in declaration order.
 */
package com.drararix.pti.wechat.work.domain.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企微userId与openId互换结果：失败时带错误码与错误信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserIdAndOpenIdConvertResponse {
    private String userId;
    private String openId;
    private Integer errorCode;
    private String errorMsg;
}
