/*
 * Same two boolean checks as IOther2WqDataChange, exposed separately through IOrgEmpChange.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;

public interface IWq2OtherDataChange {

    boolean isOrgDataChange(LinkDeptVO linkDeptVO);

    boolean isEmpDataChange(LinkEmpVO linkEmpVO);
}
