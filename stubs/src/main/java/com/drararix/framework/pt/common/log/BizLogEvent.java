// Stand-in for the maker's library class com.drararix.framework.pt.common.log.BizLogEvent: called members only, written from the callers.
package com.drararix.framework.pt.common.log;

import java.time.LocalDateTime;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

/** A business log event; content and the before/after values may be any object or JSON text. */
@Data
public class BizLogEvent {

    private String code;
    private Long cid;
    private String memo;
    private Object content;
    private Object originalValue;
    private Object modifiedValue;
    private AbstractBase base;
    private String serviceName;
    private String traceId;
    private LocalDateTime gmtCreate;
}
