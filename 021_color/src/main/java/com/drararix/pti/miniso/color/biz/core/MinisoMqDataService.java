/*
 * Spring service that reads MinisoMqDataDO rows through the dao inherited from BaseService; list
 * hands the given DO to the dao's list and returns its result unchanged.
 */
package com.drararix.pti.miniso.color.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.miniso.color.dal.dao.MinisoMqDataDao;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MinisoMqDataService extends BaseService<MinisoMqDataDao, MinisoMqDataDO> {

    public List<MinisoMqDataDO> list(MinisoMqDataDO minisoMqDataDO){
        return dao.list(minisoMqDataDO);
    }

}
