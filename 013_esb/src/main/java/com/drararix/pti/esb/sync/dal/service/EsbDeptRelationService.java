/*
 * Service over department relation rows. It offers a single lookup by example, a delete through
 * deleteByDid, and a list filtered by the platform did set and the other side's did set.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbDeptRelationDao;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class EsbDeptRelationService extends BaseService<EsbDeptRelationDao, EsbDeptRelationDO> {

    public EsbDeptRelationDO findOne(EsbDeptRelationDO query) {
        return dao.findOne(query);
    }

    public void deleteByDid(EsbDeptRelationDO relationDO) {
        dao.deleteByDid(relationDO);
    }

    /**
     * Relations of the company matching the platform dids or the other side's dids (null or empty: no filter).
     */
    public List<EsbDeptRelationDO> listByDids(EsbDeptRelationDO query, Set<String> dids, Set<String> oDids) {
        // The query object supplies the other filter fields; the two sets go to the dao unchanged.
        return dao.listByDids(query, dids, oDids);
    }
}
