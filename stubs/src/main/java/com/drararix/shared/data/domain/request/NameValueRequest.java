// Stand-in for the maker's library class com.drararix.shared.data.domain.request.NameValueRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NameValueRequest extends AbstractBase {
    private Long categoryId;
    private String formCode;
    private String fieldCode;
    private String extendProp;
    private String optionSetBid;
    private Boolean baseInfo;
    private Long targetCid;
}
