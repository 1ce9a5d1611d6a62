/*
 * Builds an IExistsLinkEmpBO for one sync run: each call creates a fresh DzExistsLinkEmpBO2Woqu,
 * gives it the injected LinkEmpService, and then initialises it with the given context, so the
 * service is in place before init runs.
 */
package com.drararix.pti.folivora.factory;

import com.drararix.pti.folivora.biz.bo.SyncContextBO;
import com.drararix.pti.folivora.biz.core.data.LinkEmpService;
import com.drararix.pti.folivora.biz.core.sync.IExistsLinkEmpBO;
import com.drararix.pti.folivora.biz.core.sync.impl.DzExistsLinkEmpBO2Woqu;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DzExistsLinkEmpBOFactory {

    @Autowired
    private LinkEmpService linkEmpService;

    public IExistsLinkEmpBO getExistsLinkEmpVO(SyncContextBO syncContext) {
        DzExistsLinkEmpBO2Woqu dzExistsLinkEmpVO2Woqu = new DzExistsLinkEmpBO2Woqu();
        dzExistsLinkEmpVO2Woqu.setLinkEmpService(linkEmpService);
        dzExistsLinkEmpVO2Woqu.init(syncContext);
        return dzExistsLinkEmpVO2Woqu;
    }
}
