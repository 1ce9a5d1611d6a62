/*
 * Pushes data out to the linked corp, either for a whole corp, for a corp with its org only, or
 * for one department or employee change DTO. Each returns a raw Response and declares
 * LinkException.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.WqDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpChangeDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;

public interface IOrgEmpSyncOut {

    Response syncCorpOut(LinkCorpVO linkCorpVO) throws LinkException;

    Response syncCorpOutOnlyOrg(LinkCorpVO linkCorpVO) throws LinkException;

    Response syncOneDeptOut(WqDeptChangeDTO wqDeptChangeDTO) throws LinkException;

    Response syncOneEmpOut(WqEmpChangeDTO wqEmpChangeDTO) throws LinkException;
}
