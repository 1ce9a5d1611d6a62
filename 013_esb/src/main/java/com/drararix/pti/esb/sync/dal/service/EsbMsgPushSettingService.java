/*
 * Service that keeps one push target per plan and PlanMsgPushType; the type is stored under the
 * enum's name.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbMsgPushSettingDao;
import com.drararix.pti.esb.sync.dal.model.EsbMsgPushSettingDO;
import com.drararix.pti.esb.sync.cons.enums.PlanMsgPushType;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Where a plan's warnings go: one row per plan and push type (QW robot url, e-mail members).
 */
@Service
public class EsbMsgPushSettingService extends BaseService<EsbMsgPushSettingDao, EsbMsgPushSettingDO> {

    public List<EsbMsgPushSettingDO> listByPlanBid(Long cid, String planBid) {
        return dao.listByPlanBid(cid, planBid);
    }

    /**
     * Finds the plan's row whose type equals the enum name, or starts a new one, then overwrites
     * cid, planBid, type and targetInfo. A row without a bid goes through create, otherwise
     * through update. If one type has duplicate rows, only the first one listed is changed.
     */
    public EsbMsgPushSettingDO saveOrUpdate(Long cid, String planBid, PlanMsgPushType type, String targetInfo) {
        EsbMsgPushSettingDO settingDO = listByPlanBid(cid, planBid).stream()
                .filter(e -> type.name().equals(e.getType())).findFirst().orElseGet(EsbMsgPushSettingDO::new);
        settingDO.setCid(cid);
        settingDO.setPlanBid(planBid);
        settingDO.setType(type.name());
        settingDO.setTargetInfo(targetInfo);
        return settingDO.getBid() == null ? create(settingDO) : update(settingDO);
    }
}
