/*
 * Fetches the stored suite access-token row by suiteId or by cid through the injected DAO, each
 * time taking the first listed match or null. Both finders reject a null argument with
 * tk.mybatis's Assert before querying. Neither finder caches the row or checks its expiry, so
 * callers get the row exactly as stored.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxSuiteAccessTokenDao;
import com.drararix.pti.wechat.work.dal.model.WxSuiteAccessTokenDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.util.Assert;

@Service
public class WxSuiteAccessTokenService extends BaseService<WxSuiteAccessTokenDao, WxSuiteAccessTokenDO> {
    private static final Logger log = LoggerFactory.getLogger(WxSuiteAccessTokenService.class);
    @Autowired
    private WxSuiteAccessTokenDao wxSuiteAccessTokenDao;

    /**
     * The probe has only suiteId set. If several rows share a suiteId, the caller gets whichever
     * the DAO lists first.
     */
    public WxSuiteAccessTokenDO findOneBysuiteId(String suiteId) {
        Assert.notNull(suiteId, "suiteId不能为null");
        WxSuiteAccessTokenDO wxSuiteAccessTokenDO = new WxSuiteAccessTokenDO();
        wxSuiteAccessTokenDO.setSuiteId(suiteId);
        List<WxSuiteAccessTokenDO> list = wxSuiteAccessTokenDao.list(wxSuiteAccessTokenDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same pattern keyed by cid, so a null cid fails at the assertion rather than reaching the
     * DAO.
     */
    public WxSuiteAccessTokenDO findByCid(Long cid) {
        Assert.notNull(cid, "cid不能为null");
        WxSuiteAccessTokenDO wxSuiteAccessTokenDO = new WxSuiteAccessTokenDO();
        wxSuiteAccessTokenDO.setCid(cid);
        List<WxSuiteAccessTokenDO> list = wxSuiteAccessTokenDao.list(wxSuiteAccessTokenDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }
}
