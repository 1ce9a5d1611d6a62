// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.role.RoleDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.role;

import java.util.*;
import lombok.Data;

@Data
public class RoleDTO {
    private Long cid;
    private String bid;
    private String roleKind;
    private String name;
}
