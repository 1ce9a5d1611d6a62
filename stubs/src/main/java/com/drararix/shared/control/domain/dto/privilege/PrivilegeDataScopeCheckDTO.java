// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.privilege.PrivilegeDataScopeCheckDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.privilege;

import java.util.*;
import lombok.Data;

@Data
public class PrivilegeDataScopeCheckDTO {
    private String key;
    private String scope;
    private List<Integer> eids;
}
