/*
 * Groups, for one employee pairing, the employee data from each platform, the link record to
 * persist, and the operation to apply; Lombok generates all accessors.
 */
package com.drararix.pti.dingding.domain.vo;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import lombok.Data;

@Data
public class LinkEmpVO {

    //位圈的数据
    private WqEmpDTO wqEmpDTO;

    //其他平台的数据
    private OtherEmpDTO otherEmpDTO;

    //需要保存的数据
    private LinkEmpDO linkEmpDO;

    private OperationTypeEnum operationTypeEnum;
}
