/*
 * Outbound sync service that reuses all of BaseOrgEmpSyncOutService's logic and only supplies its
 * IOrgEmpChange collaborator.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.pti.dingding.sync.impl.BaseOrgEmpSyncOutService;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DingOrgEmpSyncOutService extends BaseOrgEmpSyncOutService {

    /**
     * Spring calls this method during injection, handing the IOrgEmpChange bean to the base class
     * setter.
     */
    @Resource
    public void initOrgEmpChange(IOrgEmpChange orgEmpChange) {
        super.setOrgEmpChange(orgEmpChange);
    }
}
