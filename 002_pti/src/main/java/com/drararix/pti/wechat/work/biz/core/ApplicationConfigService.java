/*
 * Reads and creates per-suite application configuration, where cid 0 marks a shared default row.
 * The lookup tries the given company first and falls back to that shared row. create stores a null
 * cid as that same default. A config created without a company therefore becomes the fallback for
 * companies that have no row of their own for the suite.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.ApplicationConfigDao;
import com.drararix.pti.wechat.work.dal.model.ApplicationConfigDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class ApplicationConfigService extends BaseService<ApplicationConfigDao, ApplicationConfigDO> {
    private static final Logger log = LoggerFactory.getLogger(ApplicationConfigService.class);

    @Autowired
    private ApplicationConfigDao applicationConfigDao;

    /**
     * Cid value for configuration shared by all companies of a suite. It serves as the lookup
     * fallback and as the stored cid when none is given.
     */
    private static final long DEFAULT_CID = 0L;

    public ApplicationConfigDO findByCidAndSuiteId(Long cid, String suiteId) {
        Assert.notNull(suiteId, "suiteId不能为空");
        ApplicationConfigDO applicationConfigDO = new ApplicationConfigDO();
        // A null cid becomes the default before the first query, so in that case the fallback
        // query below repeats the same search.
        if (cid == null) {
            applicationConfigDO.setCid(DEFAULT_CID);
        } else {
            applicationConfigDO.setCid(cid);
        }
        applicationConfigDO.setSuiteId(suiteId);
        List<ApplicationConfigDO> list = applicationConfigDao.list(applicationConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        // Example: cid 5 with no row of its own for the suite is searched again as cid 0. That
        // returns the shared config if one exists, otherwise null.
        applicationConfigDO.setCid(DEFAULT_CID);
        List<ApplicationConfigDO> commonConfigList = applicationConfigDao.list(applicationConfigDO);
        if (CollectionUtils.isNotEmpty(commonConfigList)) {
            return commonConfigList.get(0);
        }
        return null;
    }

    /**
     * suiteId, callBackDomain, mobileHomeUrl and pcHomeUrl must be non-null, or Assert throws
     * IllegalArgumentException. errorPageUrl may be null.
     */
    public ApplicationConfigDO create(Long cid, String suiteId, String callBackDomain, String mobileHomeUrl, String pcHomeUrl, String errorPageUrl) {
        Assert.notNull(suiteId, "suiteId不能为空");
        Assert.notNull(callBackDomain, "callBackDomain不能为空");
        Assert.notNull(mobileHomeUrl, "mobileHomeUrl不能为空");
        Assert.notNull(pcHomeUrl, "pcHomeUrl不能为空");

        ApplicationConfigDO applicationConfigDO = new ApplicationConfigDO();
        if (cid != null) {
            applicationConfigDO.setCid(cid);
        } else {
            applicationConfigDO.setCid(DEFAULT_CID);
        }

        applicationConfigDO.setSuiteId(suiteId);
        applicationConfigDO.setCallbackDomain(callBackDomain);
        applicationConfigDO.setMobileHomeUrl(mobileHomeUrl);
        applicationConfigDO.setPcHomeUrl(pcHomeUrl);
        applicationConfigDO.setErrorPageUrl(errorPageUrl);

        return super.create(applicationConfigDO);
    }

    @Override
    public boolean doRealDelete(Long cid, String bid) {
        return super.doRealDelete(cid, bid);
    }
}
