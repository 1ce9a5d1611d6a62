/*
 * init receives a list of OtherEmpDTO, and getOtherEmpDTO resolves one for a LinkEmpVO.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;

import java.util.List;

public interface IExistOtherEmp {

    void init(List<OtherEmpDTO> otherEmpDTOList);

    OtherEmpDTO getOtherEmpDTO(LinkEmpVO linkEmpVO);
}
