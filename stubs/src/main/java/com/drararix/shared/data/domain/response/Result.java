// Stand-in for the maker's library class com.drararix.shared.data.domain.response.Result: called members only, written from the callers.
package com.drararix.shared.data.domain.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** One field value of a shared-data row as the list/getMap reads answer it. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Result {
    // read as a field by callers (result.value) as well as through getValue()
    public Object value;
}
