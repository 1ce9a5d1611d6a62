/*
 * init receives a list of OtherDeptDTO, and getOtherDeptDTO resolves one for a LinkDeptVO; only
 * the lookup declares LinkException.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.exp.LinkException;

import java.util.List;

public interface IExistOtherDept {

    void init(List<OtherDeptDTO> otherDeptDTOList);

    OtherDeptDTO getOtherDeptDTO(LinkDeptVO linkDeptVO) throws LinkException;
}
