/*
 * Boolean checks on a LinkDeptVO or a LinkEmpVO, one per kind, exposed through IOrgEmpChange.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;

public interface IOther2WqDataChange {

    boolean isOrgDataChange(LinkDeptVO linkDeptVO);

    boolean isEmpDataChange(LinkEmpVO linkEmpVO);
}
