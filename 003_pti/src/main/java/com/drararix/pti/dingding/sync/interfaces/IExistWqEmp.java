/*
 * init receives a list of WqEmpDTO, and getWqEmpDTO resolves one for a LinkEmpVO.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;

import java.util.List;

public interface IExistWqEmp {

    void init(List<WqEmpDTO> wqEmpDTOList);

    WqEmpDTO getWqEmpDTO(LinkEmpVO linkEmpVO);
}
