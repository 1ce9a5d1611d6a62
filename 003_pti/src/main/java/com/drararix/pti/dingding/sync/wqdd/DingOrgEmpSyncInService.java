/*
 * Inbound sync service that reuses all of BaseOrgEmpSyncInService's logic and only supplies its
 * IOrgEmpChange collaborator.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.pti.dingding.sync.impl.BaseOrgEmpSyncInService;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DingOrgEmpSyncInService extends BaseOrgEmpSyncInService {
    /**
     * Spring calls this private method during injection, handing the IOrgEmpChange bean to the
     * base class setter.
     */
    @Resource
    private void initOrgEmpChange(IOrgEmpChange orgEmpChange) {
        super.setOrgEmpChange(orgEmpChange);
    }
}
