/*
 * Wraps one content string, set through the constructor or the setter.
 */
package com.drararix.pti.device.wechat;

import lombok.Data;

@Data
public class DataContent {
    private String content;

    public DataContent() {
    }

    public DataContent(String content) {
        this.content = content;
    }
}
