/*
 * Spring service for SSO company records that lists, creates and deletes them and creates their
 * table, each by delegation to EsbSsoCompanyDao.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbSsoCompanyDao;
import com.drararix.pti.esb.sync.dal.model.EsbSsoCompanyDO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbSsoCompanyService
 */
@Service
public class EsbSsoCompanyService extends BaseService<EsbSsoCompanyDao,EsbSsoCompanyDO> {


    /**
     * The query object is new and has no criteria set here.
     */
    public List<EsbSsoCompanyDO> findAll() {
        return dao.list(new EsbSsoCompanyDO());
    }

    /**
     * Status is set to 0 for every new record, and the returned bid is read from the object after
     * super.create, so it is whatever create leaves in it.
     */
    public String create(long cid, String code, String fullClassName, String cname, String alias) {
        EsbSsoCompanyDO po = new EsbSsoCompanyDO();
        po.setCid(cid);
        po.setCname(cname);
        po.setAlias(alias);
        po.setCode(code);
        po.setFullClassName(fullClassName);
        po.setStatus(0);
        super.create(po);
        return po.getBid();
    }

    public void createTable() {
        dao.createTable();
    }

    /**
     * Returns true on any normal return, whatever the DAO removed; a DAO exception propagates
     * instead.
     */
    public boolean delete(long id) {
        dao.deleteById(id);
        return true;
    }
}
