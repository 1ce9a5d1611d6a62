/*
 * Caches per-cid lists of field auto-mapping records in Redis: initAllCidSettingData stores a list
 * under a prefixed key for ten minutes, and getValueByCid reads it back, so a read finds data only
 * if a store for that cid happened within the expiry window.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.sync.dal.model.EsbFieldAutoMappingDO;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AutoConvertOptService {

    private static final Logger log = LoggerFactory.getLogger(AutoConvertOptService.class);

    private final String REDIS_CID_KEY_PRE = "pti:pickup:cid:autoConvert:";

    /**
     * Expiry of each cached entry, applied in minutes by the store call.
     */
    private final int timeout = 10;

    @Autowired
    private RedisTemplate redisTemplate;


    public List<EsbFieldAutoMappingDO> getValueByCid(Long cid) {
        // Key is the prefix followed by the cid, so cid 42 uses the key ending in ":42"; a missing
        // or expired key yields null rather than an empty list.
        List<EsbFieldAutoMappingDO> esbFieldAutoMappingDOS = (List) redisTemplate.opsForValue().get(REDIS_CID_KEY_PRE + cid);
        return esbFieldAutoMappingDOS;
    }

    public void initAllCidSettingData(Long cid, List<EsbFieldAutoMappingDO> esbFieldAutoMappingDOS) {
        // Lists rejected by Argument.isNotEmpty are not stored, which leaves any existing entry
        // for that cid in place.
        if (Argument.isNotEmpty(esbFieldAutoMappingDOS)) {
            redisTemplate.opsForValue().set(REDIS_CID_KEY_PRE + cid, esbFieldAutoMappingDOS, timeout, TimeUnit.MINUTES);
        }
    }
}
