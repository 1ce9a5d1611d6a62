package com.drararix.pti.esb.wqcore.model.dto.resp.job;

import com.drararix.pti.esb.wqcore.model.WqBaseJobRespDTO;
import lombok.Data;

/**
 * @ClassNam  WqGetJobByConditionRespDTO
 * @Deacription 根据条件查询岗位
 */
@Data
public class WqGetJobByConditionRespDTO extends WqBaseJobRespDTO {


}
