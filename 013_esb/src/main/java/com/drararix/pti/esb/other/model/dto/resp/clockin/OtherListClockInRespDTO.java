/*
 * One page of clock-in results: the OtherGetClockInRespDTO items, a total count and a pageFetch
 * flag, on top of the base response fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.clockin;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBaseClockInRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListClockInRespDTO extends OtherBaseClockInRespDTO {
    private Boolean pageFetch;

    private Integer totalCount;

    private List<OtherGetClockInRespDTO> list;
}
