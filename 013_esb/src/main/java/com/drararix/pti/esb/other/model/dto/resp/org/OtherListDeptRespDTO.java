/*
 * A page of departments as OtherGetDeptRespDTO items, with a total count and a pageFetch flag on
 * top of the base fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.org;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBaseDeptRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListDeptRespDTO extends OtherBaseDeptRespDTO {
    private Integer totalCount;

    private Boolean pageFetch;

    private List<OtherGetDeptRespDTO> list;
}
