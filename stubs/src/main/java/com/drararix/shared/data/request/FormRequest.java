// Stand-in for the maker's library class com.drararix.shared.data.request.FormRequest: called members only, written from the callers.
package com.drararix.shared.data.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.data.domain.dto.FormDTO;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FormRequest extends AbstractBase {
    private Long paramCid;
    private String opt;
    private FormDTO formDTO;
    private Map<String, Object> bizParam;
}
