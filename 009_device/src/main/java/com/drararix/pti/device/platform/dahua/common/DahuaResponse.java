/*
 * Extends the ICC SDK's IccResponse with a typed data payload; inherited fields count in equality.
 */
package com.drararix.pti.device.platform.dahua.common;

import com.dahuatech.icc.oauth.http.IccResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 大华 ICC 接口响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DahuaResponse<T> extends IccResponse {
    private T data;
}
