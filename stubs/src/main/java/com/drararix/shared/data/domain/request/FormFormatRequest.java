// Stand-in for the maker's library class com.drararix.shared.data.domain.request.FormFormatRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FormFormatRequest extends AbstractBase {
    private Long paramCid;
    private Long categoryId;
    private String dataBid;
}
