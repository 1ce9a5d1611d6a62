/*
 * Carries a callback event's plain-text JSON and its corp id, with Lombok accessors.
 */
package com.drararix.pti.dingding.domain.dto.callback;

import lombok.Data;

/**
 * @program: pti
 * @description: 钉钉事件信息
 **/
@Data
public class DingEventDTO {

    private String plainTextJson;
    private String corpId;

}
