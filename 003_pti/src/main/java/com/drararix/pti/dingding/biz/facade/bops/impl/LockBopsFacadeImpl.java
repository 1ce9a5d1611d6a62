/*
 * Clears the full-sync lock of a DingTalk-linked company. It resolves the request cid to the
 * linked corp record through ICompany, builds the sync-all lock key from that record's linkCid,
 * and deletes the key from Redis.
 */
package com.drararix.pti.dingding.biz.facade.bops.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.bops.LockBopsFacade;
import com.drararix.pti.dingding.domain.request.bops.SyncLockRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.lock.LockkeyGenerator;
import com.drararix.pti.dingding.sync.interfaces.ICompany;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class LockBopsFacadeImpl implements LockBopsFacade {

    private static final Logger log = LoggerFactory.getLogger(LockBopsFacadeImpl.class);
    @Resource
    private RedisTemplate redisTemplate;
    @Resource
    private ICompany company;

    @Override
    public Response<Boolean> clearSyncLock(SyncLockRequest request) {
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(request.getCid());
        String lockKey = LockkeyGenerator.getSyncAllKey(linkCorpVO.getLinkCid());
        // RedisTemplate.delete returns true only when the key existed and was removed, so false
        // means no lock was held; either way the response is a success.
        return Response.success(redisTemplate.delete(lockKey));
    }
}
