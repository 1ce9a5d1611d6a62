// Stand-in for the maker's library class com.drararix.shared.data.domain.response.ApiPageResult: called members only, written from the callers.
package com.drararix.shared.data.domain.response;

import com.drararix.shared.data.domain.query.Pagination;
import java.util.List;
import java.util.Map;
import lombok.Data;

/** One page of shared-data rows: as Result maps (list), as plain maps (listV2) or as display values (showList). */
@Data
public class ApiPageResult {
    private List<Map<String, Result>> list;
    private List<Map<String, Object>> listV2;
    private List<Map<String, Object>> showList;
    private Pagination pagination;
}
