/*
 * JSON body of a markdown robot message: msgtype plus markdown content.
 */
package com.drararix.pti.folivora.wechat;

import lombok.Data;

@Data
public class ContentMarkDownDTO {
    private String msgtype;
    private DataContent markdown;
}
