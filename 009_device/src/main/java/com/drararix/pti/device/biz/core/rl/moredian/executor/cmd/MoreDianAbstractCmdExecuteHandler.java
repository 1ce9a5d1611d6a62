/*
 * Shared base for the MoreDian command handlers. It checks the command's tag string against the
 * handler's amType. It also provides a per-employee Redis lock, keyed by amType value and employee
 * number. Subclasses call userLock before changing a member and unlock in a finally block, so both
 * calls must get the same employee number to hit the same key.
 */
package com.drararix.pti.device.biz.core.rl.moredian.executor.cmd;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.ex.BizException;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.core.AmTag;

public abstract class MoreDianAbstractCmdExecuteHandler extends BaseCmdExecuteHandler {

    protected AmTag getAmTag(String amTag){
        AmTag amTagEnum = AmTag.getAmTag(amType, amTag);
        // An unknown tag stops the command here, before a handler makes any remote call.
        if (amTagEnum == null) {
            throw new BizException("amTag");
        }
        return amTagEnum;
    }

    protected String getUserLockKey(String empNo) {
        return RedisKey.genKey4DeviceUserLock(amType.getValue(), empNo);
    }

    protected void userLock(String empNo) {
        String key = getUserLockKey(empNo);
        boolean hasLock = RedisLock.tryLock(key, 0, 2);
        // lock not acquired: wait for the holder's lock to run out instead of failing
        if (!hasLock) {
            ThreadUtil.sleep(2);
        }
    }

    protected void unlock(String empNo) {
        // Failures are printed and swallowed because this runs from finally blocks, where a thrown
        // exception would replace the command's own one.
        try {
            RedisLock.unlock(getUserLockKey(empNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
