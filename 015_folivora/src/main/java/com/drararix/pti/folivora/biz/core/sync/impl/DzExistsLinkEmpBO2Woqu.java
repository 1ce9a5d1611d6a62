/*
 * Matches source employees to target records by employee code, using maps built from the sync
 * context. init must run before either lookup, because until then the maps are null. init does not
 * set linkEmpService, so it has to be set separately before getExistsLinkEmpBO is called.
 */
package com.drararix.pti.folivora.biz.core.sync.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.bo.SyncContextBO;
import com.drararix.pti.folivora.biz.core.data.LinkEmpService;
import com.drararix.pti.folivora.biz.core.sync.IExistsLinkEmpBO;
import com.drararix.pti.folivora.enums.LinkTypeEnum;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class DzExistsLinkEmpBO2Woqu implements IExistsLinkEmpBO {

    private LinkEmpService linkEmpService;
    /**
     * This map is keyed by employee code and filled from the active list. getExistsLinkEmpBO reads
     * it.
     */
    private Map<String, LinkEmpBO> jobNumber2LinkEmpVOMap;
    private Map<String, LinkEmpBO> jobNumber2OffLinkEmpVOMap;
    private Map<String, LinkEmpBO> phone2OffLinkEmpVOMap;
    private Map<Integer, LinkEmpBO> eid2OffLinkEmpVOMap;
    private Map<String, LinkEmpBO> cert2LinkEmpVOMap;

    @Override
    public LinkEmpBO getExistsLinkEmpBO(LinkEmpBO linkEmpBO) {
        linkEmpService.getLinkEmpBO(linkEmpBO.getLinkCid(), linkEmpBO.getLinkEid(), LinkTypeEnum.DONG_ZHI.getValue());
        // A match depends only on employee code. If no active record has that code, the result is
        // null.
        return jobNumber2LinkEmpVOMap.get(linkEmpBO.getEmployeeCode());
    }

    @Override
    public LinkEmpBO getOffExistsLinkEmpBO(LinkEmpBO linkEmpBO) {
        // This uses the same code lookup against the map init builds from the off list.
        return jobNumber2OffLinkEmpVOMap.get(linkEmpBO.getEmployeeCode());
    }

    /**
     * Builds the lookup maps from syncContext's active woqu employee list. getWoquOffLinkEmpList
     * fills the off-duty employee code map.
     */
    public void init(SyncContextBO syncContext) {
        List<LinkEmpBO> woquLinkEmpVOList = syncContext.getWoquLinkEmpList();
        List<LinkEmpBO> woquOffLinkEmpList = syncContext.getWoquOffLinkEmpList();
        // Every call rebuilds the maps, so calling init again replaces all earlier lookups.
        jobNumber2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpBO::getEmployeeCode);
        jobNumber2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpList, LinkEmpBO::getEmployeeCode);
        phone2OffLinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpBO::getPhone);
        eid2OffLinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpBO::getEid);
        cert2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpBO::getIdentityCode);
    }
}
