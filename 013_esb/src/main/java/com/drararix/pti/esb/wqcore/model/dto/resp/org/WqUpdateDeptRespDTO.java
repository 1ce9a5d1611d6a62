package com.drararix.pti.esb.wqcore.model.dto.resp.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import lombok.Data;

/**
 * @ClassNam WqUpdateDeptRespDTO
 * @Deacription 修改部门结果
 */
@Data
public class WqUpdateDeptRespDTO extends WqBaseDeptRespDTO {




}
