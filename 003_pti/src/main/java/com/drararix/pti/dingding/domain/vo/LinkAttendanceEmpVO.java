/*
 * Groups, for one attendance employee pairing, the employee data from each platform, the
 * attendance link record to persist, and the operation to apply; Lombok generates accessors,
 * equals and hashCode.
 */
package com.drararix.pti.dingding.domain.vo;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;
import lombok.Data;

@Data
public class LinkAttendanceEmpVO {

    //位圈的数据
    private WqEmpDTO wqEmpDTO;

    //其他平台的数据
    private OtherEmpDTO otherEmpDTO;

    //需要保存的数据
    private LinkAttendanceEmpDO linkAttendanceEmpDO;

    private OperationTypeEnum operationTypeEnum;
}
