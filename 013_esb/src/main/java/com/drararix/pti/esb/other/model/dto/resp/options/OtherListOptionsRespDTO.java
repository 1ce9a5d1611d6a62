/*
 * A page of options as OtherGetOptionsRespDTO items, with a total count and a pageFetch flag on
 * top of the base fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.options;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBaseOptionsRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListOptionsRespDTO extends OtherBaseOptionsRespDTO {
    private Integer totalCount;

    private Boolean pageFetch;

    private List<OtherGetOptionsRespDTO> list;
}
