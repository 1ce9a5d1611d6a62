/*
 * A page of jobs as OtherGetJobRespDTO items, with a total count and a pageFetch flag.
 */
package com.drararix.pti.esb.other.model.dto.resp.job;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBaseJobRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListJobRespDTO extends OtherBaseJobRespDTO {
    private Integer totalCount;

    private Boolean pageFetch;

    private List<OtherGetJobRespDTO> list;
}
