/*
 * Outcome returned by doRevoke and doFormSync, holding a success flag, an error message, a custom
 * id and extra data. Lombok generates the accessors and both constructors.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendResult;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseExtendResult implements IExtendResult {
    /**
     * 按钮回调是否成功
     */
    private boolean success;
    /**
     * 错误原因
     */
    private String errorMsg;
    /**
     * 返回自定义字段
     */
    private String otherId;

    private String extraData;

}
