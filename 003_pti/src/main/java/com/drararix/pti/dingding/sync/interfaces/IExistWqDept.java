/*
 * init receives a list of WqDeptDTO, and getWqDeptDTO resolves one for a LinkDeptVO.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;

import java.util.List;

public interface IExistWqDept {

    void init(List<WqDeptDTO> wqDeptDTOList);

    WqDeptDTO getWqDeptDTO(LinkDeptVO linkDeptVO);
}
