/*
 * Spring service for plan-setting records that adds two queries to the inherited BaseService, each
 * passing its example object straight to the matching EsbPlanSettingDao call.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbPlanSettingDao;
import com.drararix.pti.esb.sync.dal.model.EsbPlanSettingDO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbPlanSettingService
 */
@Service
public class EsbPlanSettingService extends BaseService<EsbPlanSettingDao, EsbPlanSettingDO> {


    /**
     * Which settings match depends entirely on how the DAO reads the given object.
     */
    public List<EsbPlanSettingDO> getAllSetting(EsbPlanSettingDO esbPlanSettingDO) {
        return dao.getAllSetting(esbPlanSettingDO);
    }

    public EsbPlanSettingDO findOne(EsbPlanSettingDO esbPlanSettingDO) {
        return dao.findOne(esbPlanSettingDO);
    }
}
