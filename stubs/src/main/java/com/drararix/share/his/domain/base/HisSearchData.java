// Stand-in for the maker's library class com.drararix.share.his.domain.base.HisSearchData: called members only, written from the callers.
package com.drararix.share.his.domain.base;

import java.util.Map;
import lombok.Data;

/** One data row as the history search answers it. */
@Data
public class HisSearchData {
    private Long categoryId;
    private String dataBid;
    private String gmtModified;
    private Map<String, Object> data;
}
