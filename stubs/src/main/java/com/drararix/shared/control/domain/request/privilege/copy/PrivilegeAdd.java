// Stand-in for the maker's library class com.drararix.shared.control.domain.request.privilege.copy.PrivilegeAdd: called members only, written from the callers.
package com.drararix.shared.control.domain.request.privilege.copy;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PrivilegeAdd extends AbstractBase {
}
