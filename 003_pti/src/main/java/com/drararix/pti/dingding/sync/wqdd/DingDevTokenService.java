/*
 * Supplies access tokens for the platform's dev app of a company, caching them in Redis and
 * persisting each newly fetched one as a CorpTokenDO record. Both getToken overloads resolve the
 * app key and link corp id, read the cache and fall back to the matching getNewToken overload on a
 * miss. getNewToken takes a Redis lock for that corp and app key and reads the cache again under
 * the lock. Only if the entry is still missing does it call the remote token service, save the
 * record and re-cache the token. clearTokenRedis drops the cache entry so the next getToken
 * fetches a fresh token.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.CorpTokenService;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.cons.TokenTypeEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.CorpTokenDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dd.req.token.DevTokenGetReq;
import com.drararix.pti.dingding.dd.service.token.DevTokenGet;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.lock.LockkeyGenerator;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.util.LocalDateTimeUtils;

import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * 对外提供DingDev AccessToken
 */
@Service
public class DingDevTokenService {
    private static final Logger log = LoggerFactory.getLogger(DingDevTokenService.class);
    /**
     * Token cache; values are read and written as strings through opsForValue.
     */
    @Resource
    private RedisTemplate redisTemplate;
    @Resource
    private DevTokenGet devTokenGet;
    @Resource
    private LinkCompanyConfigService linkCompanyConfigService;
    @Resource
    private LinkCompanyService linkCompanyService;
    @Resource
    private CorpAppService corpAppService;
    @Resource
    private CorpTokenService corpTokenService;
    @Resource
    private DevDingConfig devDingConfig;
    /**
     * Resolves a link corp id to the LinkCorpVO whose cid getToken(String) uses to find the app
     * record.
     */
    @Resource
    private ICompany company;

    /**
     * token在redis中的失效时间，单位秒
     */
    private final Long effectiveDuration = 6000L;


    /**
     * 获取DingDevToken，redis中没有时重新获取
     */
    public String getToken(Long cid) throws DingException {
        // Cached token for a company id; a null or empty cache value counts as a miss and
        // delegates to getNewToken(cid), which reloads these same records itself.
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, AppRoleEnum.DING_DEV_MAIN.name());
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(cid, LinkTypeEnum.DING_DEV);
        String appKey = corpAppDO.getAppKey();

        // Null when the link corp id or app key is blank; the cache lookup then proceeds with that
        // null key.
        String key = getDevTokenKey(linkCompanyDO.getLinkCid(), appKey);
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String token = valueOperations.get(key);
        if (Argument.isBlank(token)) {
            return getNewToken(cid);
        }
        return token;
    }

    /**
     * 注意这里参数是linkCid
     */
    public String getToken(String linkCid) throws DingException {
        // Looks up by link corp id; on a miss it refreshes through the two-argument getNewToken,
        // passing the link company's cid and link cid.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(linkCid);
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(linkCorpVO.getCid(), linkCorpVO.getLinkCid(), AppRoleEnum.DING_DEV_MAIN.name());
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
        String appKey = corpAppDO.getAppKey();

        String key = getDevTokenKey(linkCompanyDO.getLinkCid(), appKey);
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String token = valueOperations.get(key);
        if (Argument.isBlank(token)) {
            return getNewToken(linkCompanyDO.getCid(), linkCompanyDO.getLinkCid());
        }
        return token;
    }

    /**
     * 清空redis中的token
     */
    public Boolean clearTokenRedis(Long cid) {
        // Removes only the cached entry and returns what the Redis delete reports; the persisted
        // token record is left as is.
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, AppRoleEnum.DING_DEV_MAIN.name());
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(cid, LinkTypeEnum.DING_DEV);
        String appKey = corpAppDO.getAppKey();
        String key = getDevTokenKey(linkCompanyDO.getLinkCid(), appKey);
        return redisTemplate.delete(key);
    }

    /**
     * 获取DingDevToken
     */
    public String getNewToken(Long cid) throws DingException {
        // The time is taken on entry, before the lock and the remote call, so the stored expiry
        // counts from that moment.
        LocalDateTime nowDateTime = LocalDateTime.now();
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, AppRoleEnum.DING_DEV_MAIN.name());
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(cid, LinkTypeEnum.DING_DEV);
        String appKey = corpAppDO.getAppKey();
        String appSecret = corpAppDO.getAppSecret();
        DevTokenGetReq devTokenGetReq = new DevTokenGetReq();
        devTokenGetReq.setCid(cid);
        devTokenGetReq.setLinkCid(linkCompanyDO.getLinkCid());
        devTokenGetReq.setAppKey(appKey);
        devTokenGetReq.setAppSecret(appSecret);

        String lockKey = LockkeyGenerator.getDevToken(linkCompanyDO.getLinkCid(), appKey);
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String key = getDevTokenKey(linkCompanyDO.getLinkCid(), appKey);
        // Serializes fetches per link corp and app key; this overload passes 3 seconds where the
        // linkCid overload passes 300.
        RLock rLock = RedisLock.lock(lockKey, TimeUnit.SECONDS, 3);
        String token = null;
        try {
            // Re-reading under the lock lets a caller that waited while another thread fetched
            // reuse its token instead of calling the remote service again; only a null value
            // triggers a fetch here.
            token = valueOperations.get(key);
            if (token == null) {
                token = devTokenGet.exec(devTokenGetReq);
                // An existing record for this cid and token type is overwritten in place;
                // otherwise a new one is created, and its cid is taken from the link company.
                CorpTokenDO corpTokenDO = corpTokenService.getCorpTokenDO(cid, TokenTypeEnum.DING_DEV_TOKEN);
                if (corpTokenDO == null) {
                    corpTokenDO = new CorpTokenDO();
                }
                corpTokenDO.setTokenTypeEnum(TokenTypeEnum.DING_DEV_TOKEN.name());
                corpTokenDO.setToken(token);
                corpTokenDO.setCid(linkCompanyDO.getCid());
                // Expiry is the entry time's timestamp plus the configured dev-token duration, in
                // whatever unit LocalDateTimeUtils timestamps use.
                LocalDateTime expiredTime = LocalDateTimeUtils.getDateTimeOfTimestamp(LocalDateTimeUtils.getTimestampOfDateTime(nowDateTime) + devDingConfig.getDevTokenExpiredLong());
                corpTokenDO.setExpiredTime(expiredTime);
                corpTokenDO.setLinkCid(linkCompanyDO.getLinkCid());
                corpTokenDO.setTypeEnum(linkCompanyDO.getTypeEnum());
                corpTokenService.save(corpTokenDO);
                // The Redis entry lives 6000 seconds, that is 100 minutes, independent of the
                // expiry stored in the record.
                valueOperations.set(key, token, effectiveDuration, TimeUnit.SECONDS);
            }
        } finally {
            // Unlocking in finally releases the lock even when the remote call or the save throws;
            // the exception still propagates.
            rLock.unlock();
        }
        return token;
    }

    /**
     * 按linkCid获取新的DingDevToken
     */
    public String getNewToken(Long cid, String linkCid) throws DingException {
        // Variant keyed by link corp id: the request carries no cid, and the record is found by
        // linkCid and stored with cid 0.
        LocalDateTime nowDateTime = LocalDateTime.now();
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, linkCid, AppRoleEnum.DING_DEV_MAIN.name());
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
        String appKey = corpAppDO.getAppKey();
        String appSecret = corpAppDO.getAppSecret();
        DevTokenGetReq devTokenGetReq = new DevTokenGetReq();
        devTokenGetReq.setLinkCid(linkCompanyDO.getLinkCid());
        devTokenGetReq.setAppKey(appKey);
        devTokenGetReq.setAppSecret(appSecret);

        // The lock key uses the linkCid argument, while the cache key below uses the link company
        // record's link cid.
        String lockKey = LockkeyGenerator.getDevToken(linkCid, appKey);
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String key = getDevTokenKey(linkCompanyDO.getLinkCid(), appKey);
        RLock rLock = RedisLock.lock(lockKey, TimeUnit.SECONDS, 300);
        String token = null;
        try {
            token = valueOperations.get(key);
            if (token == null) {
                token = devTokenGet.exec(devTokenGetReq);
                // An existing record is matched by link corp id and token type, not by company id
                // as in the other overload.
                CorpTokenDO corpTokenDO = corpTokenService.getCorpTokenDO(linkCid, TokenTypeEnum.DING_DEV_TOKEN);
                if (corpTokenDO == null) {
                    corpTokenDO = new CorpTokenDO();
                }
                corpTokenDO.setTokenTypeEnum(TokenTypeEnum.DING_DEV_TOKEN.name());
                corpTokenDO.setToken(token);
                corpTokenDO.setCid(0L);
                LocalDateTime expiredTime = LocalDateTimeUtils.getDateTimeOfTimestamp(LocalDateTimeUtils.getTimestampOfDateTime(nowDateTime) + devDingConfig.getDevTokenExpiredLong());
                corpTokenDO.setExpiredTime(expiredTime);
                corpTokenDO.setLinkCid(linkCid);
                corpTokenDO.setTypeEnum(linkCompanyDO.getTypeEnum());
                corpTokenService.save(corpTokenDO);
                valueOperations.set(key, token, effectiveDuration, TimeUnit.SECONDS);
            }
        } finally {
            rLock.unlock();
        }
        return token;
    }

    /**
     * 生成token在redis中的key
     */
    private String getDevTokenKey(String corpId, String appKey) {
        // Returns null after logging when either part is blank; otherwise corp id "c1" with app
        // key "k1" gives "pti:wanquan:dev:token:c1:k1:".
        if (Argument.isBlank(corpId)) {
            log.error("getDevTokenKey_error:corpId is null");
            return null;
        }
        if (Argument.isBlank(appKey)) {
            log.error("getDevTokenKey_error:appKey is null");
            return null;
        }
        return "pti:wanquan:dev:token:" + corpId + ":" + appKey + ":";
    }
}
