/*
 * Job list request adding one free-text filter to the base job fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.job;

import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import lombok.Data;

@Data
public class WqListJobDTO extends WqBaseJobDTO {
    //职务号或职务名称
    private String nameCodeLike;
}
