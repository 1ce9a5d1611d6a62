/*
 * A page of employees as OtherEmpGetRespDTO items, with a total count and a pageFetch flag.
 */
package com.drararix.pti.esb.other.model.dto.resp.emp;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListEmpRespDTO extends OtherBaseEmpRespDTO {
    private Integer totalCount;

    private Boolean pageFetch;

    private List<OtherEmpGetRespDTO> list;
}
