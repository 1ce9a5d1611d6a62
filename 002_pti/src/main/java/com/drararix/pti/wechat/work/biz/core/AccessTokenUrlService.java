/*
 * Stores and looks up access-token URL records for each company. saveAccessTokenUrl is an upsert.
 * It looks for an existing row with the same cid and url through getAccessTokenUrl, then either
 * inserts a new row or updates the found row by reusing its bid. The two single lookups return the
 * first row matched on cid or corpId together with url. The list lookup returns every row for a
 * corpId.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.cache.anonation.CacheableWithLock;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.AccessTokenUrlDao;
import com.drararix.pti.wechat.work.dal.model.AccessTokenUrlDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccessTokenUrlService extends BaseService<AccessTokenUrlDao,AccessTokenUrlDO>{
    private static final Logger log = LoggerFactory.getLogger(AccessTokenUrlService.class);

    @Autowired
    private AccessTokenUrlDao accessTokenUrlDao;

    /**
     * All four fields are set before the lookup, so an update carries the new corpId and suiteId.
     * Whether a row matches depends only on cid and url.
     */
    public void saveAccessTokenUrl(Long cid, String url, String corpId, String suiteId) {
        AccessTokenUrlDO accessTokenUrlDO = new AccessTokenUrlDO();
        accessTokenUrlDO.setCid(cid);
        accessTokenUrlDO.setUrl(url);
        accessTokenUrlDO.setSuitId(suiteId);
        accessTokenUrlDO.setCorpId(corpId);
        AccessTokenUrlDO find = getAccessTokenUrl(cid, url);
        if (find == null) {
            super.save(accessTokenUrlDO);
        }
        else{
            // Copying the found bid ties the update to the matched row instead of saving a second
            // row for the same cid and url.
            accessTokenUrlDO.setBid(find.getBid());
            super.update(accessTokenUrlDO);
        }
    }

    public AccessTokenUrlDO getAccessTokenUrl(Long cid, String url) {
        AccessTokenUrlDO accessTokenUrlDO = new AccessTokenUrlDO();
        accessTokenUrlDO.setCid(cid);
        accessTokenUrlDO.setUrl(url);
        // When several rows match, only the first in list order is used. An empty or null list
        // yields null.
        List<AccessTokenUrlDO> list = accessTokenUrlDao.list(accessTokenUrlDO);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    public AccessTokenUrlDO getAccessTokenUrl(String corpId,String url) {
        AccessTokenUrlDO accessTokenUrlDO = new AccessTokenUrlDO();
        accessTokenUrlDO.setCorpId(corpId);
        accessTokenUrlDO.setUrl(url);
        List<AccessTokenUrlDO> list = accessTokenUrlDao.list(accessTokenUrlDO);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }

        return null;
    }

    /**
     * Annotated for caching under the named cache with corpId as the key. The query itself returns
     * every row with that corpId, possibly an empty list.
     */
    @CacheableWithLock(cacheNames = "pti:access_token_url",key = "#corpId")
    public List<AccessTokenUrlDO> getAccessTokenUrlList(String corpId){
        AccessTokenUrlDO accessTokenUrlDO = new AccessTokenUrlDO();
        accessTokenUrlDO.setCorpId(corpId);
        return accessTokenUrlDao.list(accessTokenUrlDO);
    }
}
