// Stand-in for the maker's library class com.drararix.shared.control.domain.request.privilege.check.DataScopeRequest: called members only, written from the callers.
package com.drararix.shared.control.domain.request.privilege.check;

import java.util.*;
import lombok.Data;

@Data
public class DataScopeRequest {
    private String key;
    private List<String> formTypeCode;
}
