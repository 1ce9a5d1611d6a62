// Stand-in for the maker's library class com.drararix.shared.data.domain.response.DataReponse: called members only, written from the callers.
package com.drararix.shared.data.domain.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Answer of a shared-data save: the bid of the saved row. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataReponse {
    private String bid;
}
