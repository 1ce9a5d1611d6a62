/*
 * Records in Redis that a device has connected recently. The key is built from the protocol type
 * and the device number, and the value is a millisecond timestamp that expires after 60 seconds.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.common.config.RedisKey;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;

public abstract class ZktAbstractAmService extends BaseAMService implements ZktCons {
    private static final Logger log = LoggerFactory.getLogger(ZktAbstractAmService.class);
    @Autowired
    protected RedisTemplate redisTemplate;

    public void setConnectCache(String devNo) {
        //将当前设备的连接状况设置为可用
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        ValueOperations ops = redisTemplate.opsForValue();
        Object obj = ops.get(key);
        // An existing Long entry is left as it is, so its expiry is not pushed back. A device that
        // calls this every 10 seconds still has its key expire 60 seconds after the first write,
        // and the key is only written again after that.
        if (Argument.isNotNull(obj) && obj instanceof Long) {
            return;
        }
        // For example, a first call at time T stores T and the key disappears at T+60s.
        ops.set(key, System.currentTimeMillis(), 60, TimeUnit.SECONDS);
    }
}
