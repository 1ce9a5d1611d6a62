/*
 * Processes department data for a LinkCorpVO. It starts either from a whole OrgModel or from one
 * WqDeptChangeDTO, or handles a single WqDeptDTO, and none of these methods returns a value.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.dto.WqDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.sync.model.OrgModel;

public interface IWqDeptDataProcessor {

    void DatainitProcess(LinkCorpVO linkCorpVO, OrgModel orgModel);

    void DatainitProcess(LinkCorpVO linkCorpVO, WqDeptChangeDTO wqDeptChangeDTO);

    void process(LinkCorpVO linkCorpVO, WqDeptDTO wqDeptDTO);
}
