/*
 * Lists four format kinds as bare constants, with no fields or behaviour of their own.
 */
package com.drararix.pti.wechat.work.utils.wechatTool;

public enum FormatType {
    COMMON,
    TIME,
    JSON_STR,
    DEPT_SEARCH
}
