/*
 * Job lookup request; Lombok generates accessors for bid and the inherited fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.job;

import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import lombok.Data;

@Data
public class WqGetJobByConditionDTO extends WqBaseJobDTO {
    //指定要获取的岗位编码
    private String bid;

}
