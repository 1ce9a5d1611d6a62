/*
 * Jackson-bound page of bill records, holding the bill list next to its paging information under
 * matching JSON keys.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class SerialdataDTO {
    @JsonProperty("billList")
    private List<BillDataDTO> billList;

    @JsonProperty("pageInfo")
    private SerialdataPageDTO pageInfo;
}
