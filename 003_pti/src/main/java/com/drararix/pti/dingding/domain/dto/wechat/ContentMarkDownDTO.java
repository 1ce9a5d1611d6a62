/*
 * Lombok data holder pairing a message type string with a markdown Content body.
 */
package com.drararix.pti.dingding.domain.dto.wechat;

import lombok.Data;

@Data
public class ContentMarkDownDTO {

    private String msgtype;

    private Content markdown;


}
