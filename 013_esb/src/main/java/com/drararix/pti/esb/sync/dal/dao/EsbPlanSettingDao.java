package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbPlanSettingDO;

import java.util.List;

/**
 * Adds list, count, a second list query named getAllSetting and a single-record lookup to the
 * BaseDao operations for EsbPlanSettingDO, and each of the four takes one EsbPlanSettingDO.
 */
public interface EsbPlanSettingDao extends BaseDao<EsbPlanSettingDO> {
    List<EsbPlanSettingDO> list(EsbPlanSettingDO esbPlanSettingDO);

    int count(EsbPlanSettingDO esbPlanSettingDO);

    List<EsbPlanSettingDO> getAllSetting (EsbPlanSettingDO esbPlanSettingDO);

    EsbPlanSettingDO findOne (EsbPlanSettingDO esbPlanSettingDO);
}
