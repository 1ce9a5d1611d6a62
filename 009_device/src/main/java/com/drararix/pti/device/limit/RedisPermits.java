/*
 * Token bucket that refills one permit per intervalMillis, up to maxPermits. resync credits
 * elapsed time before every check, so canAcquire also changes state. A reservation may push
 * nextFreeTicketMillis ahead for later callers.
 */
package com.drararix.pti.device.limit;

import lombok.Data;

/**
 * 令牌桶状态（存于 Redis）
 */
@Data
public class RedisPermits {
    /** 最大令牌数 */
    private double maxPermits;
    /** 当前令牌数 */
    private double storedPermits;
    /** 生成一个令牌的间隔（毫秒） */
    private double intervalMillis;
    /** 下次可取令牌的时间（毫秒） */
    private long nextFreeTicketMillis;

    public void init(double permitsPerSecond, double maxBurstSeconds, long nowMillis) {
        this.maxPermits = permitsPerSecond * maxBurstSeconds;
        this.storedPermits = permitsPerSecond;
        this.intervalMillis = 1000D / permitsPerSecond;
        this.nextFreeTicketMillis = nowMillis;
    }

    public boolean canAcquire(long nowMillis, int permits, long timeoutMillis) {
        return queryEarliestAvailable(nowMillis, permits) - timeoutMillis <= nowMillis;
    }

    /**
     * Stored permits are used first, and missing ones are charged to later callers. Example:
     * init(5, 2, 1000) gives max 10, stored 5, interval 200. Reserving 7 at 1000 returns 0 and
     * moves next free to 1400, so reserving one more at 1100 waits 300.
     */
    public long reserveAndGetWaitLength(long nowMillis, int permits) {
        resync(nowMillis);
        double stored = Math.min(permits, storedPermits);
        double fresh = permits - stored;
        long waitMillis = nextFreeTicketMillis - nowMillis;
        nextFreeTicketMillis += (long) (fresh * intervalMillis);
        storedPermits -= stored;
        return Math.max(waitMillis, 0);
    }

    private long queryEarliestAvailable(long nowMillis, int permits) {
        resync(nowMillis);
        double fresh = permits - Math.min(permits, storedPermits);
        return nextFreeTicketMillis + (long) (fresh * intervalMillis);
    }

    private void resync(long nowMillis) {
        if (nowMillis > nextFreeTicketMillis) {
            storedPermits = Math.min(maxPermits, storedPermits + (nowMillis - nextFreeTicketMillis) / intervalMillis);
            nextFreeTicketMillis = nowMillis;
        }
    }
}
