/*
 * Spring service for travel form records; its create and update overrides pass straight through to
 * the base service, which does the persistence.
 */
package com.drararix.pti.dahuaproperty.biz.core.form;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dahuaproperty.dal.dao.TravelFormDao;
import com.drararix.pti.dahuaproperty.dal.model.TravelFormDO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TravelFormService extends BaseService<TravelFormDao, TravelFormDO> {
    private static final Logger log = LoggerFactory.getLogger(TravelFormService.class);
    @Autowired
    private TravelFormDao travelFormDao;

    public TravelFormDO create(String formId, String travellerName) {
        return null;
    }

    /**
     * Adds no logic of its own; the base service's result is returned unchanged.
     */
    @Override
    public TravelFormDO create(TravelFormDO travelFormDO) {
        return super.create(travelFormDO);
    }

    @Override
    public TravelFormDO update(TravelFormDO travelFormDO) {
        return super.update(travelFormDO);
    }


}
