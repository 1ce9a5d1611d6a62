// Stand-in for the maker's library class com.drararix.shared.data.domain.mq.MqFieldData: called members only, written from the callers.
package com.drararix.shared.data.domain.mq;

import java.util.*;
import lombok.Data;

@Data
public class MqFieldData {
    private String oldVal;
    private String newVal;
}
