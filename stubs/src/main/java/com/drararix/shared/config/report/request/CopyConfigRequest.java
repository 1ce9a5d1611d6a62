// Stand-in for the maker's library class com.drararix.shared.config.report.request.CopyConfigRequest: called members only, written from the callers.
package com.drararix.shared.config.report.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CopyConfigRequest extends AbstractBase {
    private Long fromCid;
    private Long targetCid;
}
