/*
 * Holds a message type and its raw content string; equals and hashCode compare only these two
 * fields, not inherited ones.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.consume;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouMessageBO extends AbstractBase {
    private String msgType;
    private String content;
}
