/*
 * Creates company clone records and reads back failed ones for retry.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.enums.CompanyBindingStateEnum;
import com.drararix.pti.wechat.work.dal.dao.CompanyCloneDao;
import com.drararix.pti.wechat.work.dal.model.CompanyCloneDO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
public class CompanyCloneService extends BaseService<CompanyCloneDao, CompanyCloneDO> {

    //创建
    public CompanyCloneDO create(Long cid, String name, String companyCode, Long adminUid, String adminAccount, String adminPassword, String companyType) {
        // A new clone always starts unbound, not successful and with zero retries; the admin
        // fields are stored exactly as given.
        CompanyCloneDO entity = new CompanyCloneDO();
        entity.setCid(cid);
        entity.setName(name);
        entity.setCompanyCode(companyCode);
        entity.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        entity.setAdminUid(adminUid);
        entity.setAdminAccount(adminAccount);
        entity.setAdminPassword(adminPassword);
        entity.setCompanyType(companyType);
        entity.setIsSuccess(false);
        entity.setRetryTimes(0);
        return super.create(entity);
    }

    /**
     * Delegates to CompanyCloneDao.selectFailedList with the cid and retry count; the selection
     * criteria live in that query.
     */
    public List<CompanyCloneDO> getFailedList(Long cid, int retryTimes){
        return dao.selectFailedList(cid, retryTimes);
    }
}
