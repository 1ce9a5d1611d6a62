// Stand-in for the maker's library class com.drararix.shared.data.domain.mq.SharedDataMqRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.mq;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SharedDataMqRequest extends AbstractBase {
    private Long paramCid;
    private Long categoryId;
    private String objCode;
    private String dataBid;
    private String type;
    private LinkedHashMap<String, MqFieldData> fields;
}
