/*
 * Change checks for the Other-to-Wq direction: both methods ignore their input and return true, so
 * every department and employee counts as changed.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.sync.interfaces.IOther2WqDataChange;

import org.springframework.stereotype.Component;

@Component
public class DingOther2WqDataChange implements IOther2WqDataChange {

    @Override
    public boolean isOrgDataChange(LinkDeptVO linkDeptVO) {
        return true;
    }

    @Override
    public boolean isEmpDataChange(LinkEmpVO linkEmpVO) {
        return true;
    }
}
