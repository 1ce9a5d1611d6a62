// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmp4EntryDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.privilege.check;

import java.util.*;
import lombok.Data;

@Data
public class PrivilegeEmp4EntryDTO {
    private Integer eid;
}
