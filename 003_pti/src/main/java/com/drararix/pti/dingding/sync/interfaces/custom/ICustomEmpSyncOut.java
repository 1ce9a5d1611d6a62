/*
 * Creates employee link records for a linked corp and returns the resulting LinkEmpDO rows in a
 * Response, or throws LinkException.
 */
package com.drararix.pti.dingding.sync.interfaces.custom;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;

import java.util.List;

public interface ICustomEmpSyncOut {
    Response<List<LinkEmpDO>> createEmpLink(LinkCorpVO linkCorpVO, List<WqEmpDTO> wqEmpDTOs) throws LinkException;

    /**
     * This variant takes no WqEmpDTO list of its own, so the employees it links come from the corp
     * VO or the implementation.
     */
    Response<List<LinkEmpDO>> createEmpLink(LinkCorpVO linkCorpVO) throws LinkException;


}
