/*
 * Base of the replies: an Integer errorCode and an errorMessage, Serializable so every subclass is
 * too.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResultResponse implements Serializable {
    private Integer errorCode;
    private String errorMessage;
}
