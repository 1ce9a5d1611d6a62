/*
 * Pulls data in from the linked corp, either for a whole corp given its LinkCorpVO or for one
 * department or employee change DTO. Each returns a raw Response and declares LinkException.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.OtherDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpChangeDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;

public interface IOrgEmpSyncIn {

    Response syncCorpIn(LinkCorpVO linkCorpVO) throws LinkException;

    Response syncOneDeptIn(OtherDeptChangeDTO otherDeptChangeDTO) throws LinkException;

    Response syncOneEmpIn(OtherEmpChangeDTO otherEmpChangeDTO) throws LinkException;
}
