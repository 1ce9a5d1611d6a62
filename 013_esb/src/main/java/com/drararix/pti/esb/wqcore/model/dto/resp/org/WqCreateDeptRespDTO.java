package com.drararix.pti.esb.wqcore.model.dto.resp.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import lombok.Data;

/**
 * @ClassNam  WqCreateDeptRespDTO
 * @Deacription 创建部门结果
 */
@Data
public class WqCreateDeptRespDTO extends WqBaseDeptRespDTO {

}
