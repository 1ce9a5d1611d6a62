/*
 * Builds sync models from an IOrgEmpChange bundle and a LinkCorpVO: org and employee together, org
 * only, or employees only.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.sync.model.EmpModel;
import com.drararix.pti.dingding.sync.model.OrgEmpModel;
import com.drararix.pti.dingding.sync.model.OrgModel;

import java.util.List;

public interface IDataInitiator {

    OrgEmpModel initOrgEmpModel(IOrgEmpChange orgEmpChange, LinkCorpVO linkCorpVO) throws LinkException;

    OrgModel initOrgModel(IOrgEmpChange orgEmpChange, LinkCorpVO linkCorpVO) throws LinkException;

    /**
     * The employee model is limited to the given String ids.
     */
    EmpModel initEmpModel(IOrgEmpChange orgEmpChange, LinkCorpVO linkCorpVO, List<String> ids) throws LinkException;

}
