/*
 * Reads access-token rows by auth corp id, optionally narrowed by suite id, through the DAO's
 * probe-based list. Every method rejects a null authCorpId through Spring's Assert, which throws
 * IllegalArgumentException before any query runs.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxAccessTokenDao;
import com.drararix.pti.wechat.work.dal.model.WxAccessTokenDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Slf4j
@Service
public class WxAccessTokenService extends BaseService<WxAccessTokenDao, WxAccessTokenDO> {


    @Autowired
    private WxAccessTokenDao wxAccessTokenDao;


    /**
     * Returns null rather than an empty list when nothing matches, so callers must null-check the
     * result.
     */
    public List<WxAccessTokenDO> findAllByAuthCorpId(String authCorpId) {
        Assert.notNull(authCorpId,"authCorpid不能为null");
        WxAccessTokenDO wxAccessTokenDO = new WxAccessTokenDO();
        wxAccessTokenDO.setAuthCorpid(authCorpId);
        List<WxAccessTokenDO> list =  wxAccessTokenDao.list(wxAccessTokenDO);
        if(CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        return null;
    }

    /**
     * Returns the first row for the corp, or null when there is none.
     */
    public WxAccessTokenDO findOneByAuthCorpId(String authCorpId) {
        Assert.notNull(authCorpId,"authCorpid不能为null");
        WxAccessTokenDO wxAccessTokenDO = new WxAccessTokenDO();
        wxAccessTokenDO.setAuthCorpid(authCorpId);
        List<WxAccessTokenDO> list =  wxAccessTokenDao.list(wxAccessTokenDO);
        if(CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
    /**
     * Only authCorpId is asserted. A null suiteId is still set on the probe, so how it filters is
     * up to the DAO.
     */
    public WxAccessTokenDO findOneByAuthCorpIdAndSuiteId(String authCorpId,String suiteId) {
        Assert.notNull(authCorpId,"authCorpid不能为null");
        WxAccessTokenDO wxAccessTokenDO = new WxAccessTokenDO();
        wxAccessTokenDO.setAuthCorpid(authCorpId);
        wxAccessTokenDO.setSuiteId(suiteId);
        List<WxAccessTokenDO> list =  wxAccessTokenDao.list(wxAccessTokenDO);
        if(CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
    /**
     * Unlike findAllByAuthCorpId, this returns the DAO list as it comes, without turning an empty
     * result into null.
     */
    public List<WxAccessTokenDO> findAllByAuthCorpIdAndSuiteId(String authCorpId,String suiteId) {
        Assert.notNull(authCorpId,"authCorpid不能为null");
        WxAccessTokenDO wxAccessTokenDO = new WxAccessTokenDO();
        wxAccessTokenDO.setAuthCorpid(authCorpId);
        wxAccessTokenDO.setSuiteId(suiteId);
        return wxAccessTokenDao.list(wxAccessTokenDO);
    }

}
