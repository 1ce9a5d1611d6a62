/*
 * Common response whose payload is a single Boolean value, which may be null.
 */
package com.drararix.pti.wechat.work.remote.dto;

public class WoquBooleanResponse extends WoquCommonResponse {

    private Boolean data;
}
