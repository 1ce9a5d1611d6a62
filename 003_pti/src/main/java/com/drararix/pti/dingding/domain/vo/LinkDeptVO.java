/*
 * Groups, for one department pairing, the department data from each platform, the link record to
 * persist, and the operation to apply; Lombok generates all accessors.
 */
package com.drararix.pti.dingding.domain.vo;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import lombok.Data;

@Data
public class LinkDeptVO {

    //位圈的数据
    private WqDeptDTO wqDeptDTO;

    //其他平台的数据
    private OtherDeptDTO otherDeptDTO;

    //需要保存的数据
    private LinkDeptDO linkDeptDO;

    private OperationTypeEnum operationTypeEnum;
}
