package com.drararix.pti.esb.wqcore.model.dto.resp.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import lombok.Data;

/**
 * @ClassNam WqDeptDelRespDTO
 * @Deacription 删除部门结果
 */
@Data
public class WqDeptDelRespDTO extends WqBaseDeptRespDTO {

}
