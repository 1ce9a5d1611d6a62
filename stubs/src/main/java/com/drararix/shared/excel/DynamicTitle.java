// Stand-in for the maker's library class com.drararix.shared.excel.DynamicTitle: called members only, written from the callers.
package com.drararix.shared.excel;

import java.util.*;
import lombok.Data;

@Data
public class DynamicTitle {
    private String field;
    private String title;
}
