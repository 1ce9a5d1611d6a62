/*
 * Lombok data holder for two consumer id strings, a default one and a temporary one.
 */
package com.drararix.pti.device.biz.core.rl.hanvon.data;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class HanvonAppExtInfo {
    private String defaultConsumerId;
    private String tempConsumerId;
}
