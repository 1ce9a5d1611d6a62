/*
 * Context of one message id; cid is a primitive long, so it defaults to zero.
 */
package com.drararix.pti.esb.message.dto;

import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

@Data
public class AppMessageBO implements IExtendContext {
    private String messageId;

    private long cid;
}
