// Stand-in for the maker's library class com.drararix.shared.control.domain.request.privilege.RangeInfo: called members only, written from the callers.
package com.drararix.shared.control.domain.request.privilege;

import java.util.*;
import lombok.Data;

@Data
public class RangeInfo {
    private List<String> unitCodeList;
    private List<HRAndPRRangeInfo> hrRangeList;
    private String rangeCode;
    private String rangeName;
}
