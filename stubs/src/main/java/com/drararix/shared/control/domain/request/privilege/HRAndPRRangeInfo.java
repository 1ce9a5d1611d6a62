// Stand-in for the maker's library class com.drararix.shared.control.domain.request.privilege.HRAndPRRangeInfo: called members only, written from the callers.
package com.drararix.shared.control.domain.request.privilege;

import java.util.*;
import lombok.Data;

@Data
public class HRAndPRRangeInfo {
    private String code;
    private String name;
}
