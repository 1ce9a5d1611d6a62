/*
 * Service over employee relation rows: findOne looks up a single row by example. deleteByEid and
 * deleteByEmpCode each pass the whole object to their own dao statement.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbEmpRelationDao;
import com.drararix.pti.esb.sync.dal.model.EsbEmpRelationDO;

import org.springframework.stereotype.Service;

@Service
public class EsbEmpRelationService extends BaseService<EsbEmpRelationDao, EsbEmpRelationDO> {

    public EsbEmpRelationDO findOne(EsbEmpRelationDO query) {
        return dao.findOne(query);
    }

    public void deleteByEid(EsbEmpRelationDO relationDO) {
        dao.deleteByEid(relationDO);
    }

    public void deleteByEmpCode(EsbEmpRelationDO relationDO) {
        dao.deleteByEmpCode(relationDO);
    }
}
