/*
 * Spring service over EsbPositionRelationDao that looks up one position relation by example and
 * deletes relations by company id and position bid, both by direct delegation.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbPositionRelationDao;
import com.drararix.pti.esb.sync.dal.model.EsbPositionRelationDO;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbPositionRelationService
 */
@Service
public class EsbPositionRelationService extends BaseService<EsbPositionRelationDao,EsbPositionRelationDO>{


    public EsbPositionRelationDO findOne(EsbPositionRelationDO queryRelationDO) {
        return dao.findOne(queryRelationDO);
    }

    /**
     * Removal is keyed on the pair of cid and positionBid, and nothing is returned to the caller.
     */
    public void deleteByWqPositionBid(long cid, String positionBid) {
        dao.deleteByWqPositionBid(cid,positionBid);
    }
}
