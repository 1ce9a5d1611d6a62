// Stand-in for the maker's library class com.drararix.shared.search.response.ColumnKV: called members only, written from the callers.
package com.drararix.shared.search.response;

import java.util.*;
import lombok.Data;

@Data
public class ColumnKV {
    private String k;
    private String v;
}
