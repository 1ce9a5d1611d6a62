// Stand-in for the maker's library class com.drararix.shared.search.request.PermissionQuery: called members only, written from the callers.
package com.drararix.shared.search.request;

import java.util.*;
import lombok.Data;

@Data
public class PermissionQuery {
    private String usage;
}
