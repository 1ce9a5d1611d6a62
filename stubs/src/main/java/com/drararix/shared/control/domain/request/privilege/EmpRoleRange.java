// Stand-in for the maker's library class com.drararix.shared.control.domain.request.privilege.EmpRoleRange: called members only, written from the callers.
package com.drararix.shared.control.domain.request.privilege;

import java.util.*;
import lombok.Data;

@Data
public class EmpRoleRange {
    private Long uid;
    private Boolean isTopDataRange;
    private List<RangeInfo> rangeInfoList;
    private List<String> userAuthRoleCodes;
    private String adminAuthRoleCode;
    private List<String> adminAuthorizedRoleCodes;
}
