/*
 * Declares the contract each source system fills for a sync run. For a link company id it lists
 * source departments and employees and gives the root department id, and it supplies a matcher for
 * existing employees built from the sync context.
 */
package com.drararix.pti.folivora.biz.core.sync;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.bo.SyncContextBO;
import com.drararix.pti.folivora.enums.LinkTypeEnum;

import java.util.List;

public abstract class AbstractSyncCorp {

    public abstract LinkTypeEnum getLinkTypeEnum();

    public abstract List<LinkDeptBO> listLinkDept(String linkCid) throws BizException;

    public abstract List<LinkEmpBO> listLinkEmp(String linkCid) throws BizException;

    public abstract String getRootDepId(String linkCid) throws BizException;

    /**
     * Receives the run's context so the matcher can be built from the data gathered for that run.
     */
    public abstract IExistsLinkEmpBO getExistsLinkEmpBO(SyncContextBO syncContextBO);


}
