// Stand-in for the maker's library class com.drararix.shared.search.request.BaseSearch: called members only, written from the callers.
package com.drararix.shared.search.request;

import java.util.*;
import lombok.Data;

@Data
public class BaseSearch {
    private String metaObj;
    private String metaField;
}
