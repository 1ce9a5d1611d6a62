// Stand-in for the maker's library class com.drararix.shared.search.common.ChooserDep: called members only, written from the callers.
package com.drararix.shared.search.common;

import java.util.*;
import lombok.Data;

@Data
public class ChooserDep {
    private Integer did;
    private String name;
    private Integer isInclude;
}
