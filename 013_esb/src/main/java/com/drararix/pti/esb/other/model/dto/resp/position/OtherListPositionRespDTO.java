/*
 * A page of positions as OtherGetPositionRespDTO items, with a total count and a pageFetch flag on
 * top of the base fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.position;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBasePositionRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListPositionRespDTO extends OtherBasePositionRespDTO {
    private Integer totalCount;

    private Boolean pageFetch;

    private List<OtherGetPositionRespDTO> list;
}
