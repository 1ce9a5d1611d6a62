/*
 * Holds the token-bucket numbers for one key, and every method changes these fields in place. init
 * fills the bucket. resync refills stored permits for the time that has passed since
 * nextFreeTicketMillis. canAcquire tests whether the next free time falls within a timeout.
 * reserveAndGetWaitLength spends stored permits first and moves nextFreeTicketMillis forward for
 * the rest.
 */
package com.drararix.pti.dingding.reatelimit;

import lombok.Data;

/**
 * Token-bucket state of one rate-limit key, stored in Redis as JSON.
 */
@Data
public class RedisPermits {
    private double maxPermits;
    private double storedPermits;
    private double intervalMillis;
    private long nextFreeTicketMillis;

    /**
     * Example: 5 permits per second and 2 burst seconds give maxPermits 10, a full bucket and
     * intervalMillis 200.
     */
    public void init(double permitsPerSecond, double maxBurstSeconds, long nowMillis) {
        this.maxPermits = permitsPerSecond * maxBurstSeconds;
        this.storedPermits = maxPermits;
        this.intervalMillis = 1000D / permitsPerSecond;
        this.nextFreeTicketMillis = nowMillis;
    }

    public boolean canAcquire(long nowMillis, int permits, long timeoutMillis) {
        resync(nowMillis);
        return nextFreeTicketMillis - timeoutMillis <= nowMillis;
    }

    /**
     * The returned wait is measured before this reservation, so a caller waits only for debt that
     * was already owed. Example: with 10 permits stored and a 200 ms interval, asking for 12
     * spends the 10 and adds 2 × 200 = 400 ms to nextFreeTicketMillis. It returns 0 when nothing
     * was owed.
     */
    public long reserveAndGetWaitLength(long nowMillis, int permits) {
        resync(nowMillis);
        long wait = Math.max(nextFreeTicketMillis - nowMillis, 0);
        double spend = Math.min(permits, storedPermits);
        double fresh = permits - spend;
        nextFreeTicketMillis += (long) (fresh * intervalMillis);
        storedPermits -= spend;
        return wait;
    }

    private void resync(long nowMillis) {
        if (nowMillis > nextFreeTicketMillis) {
            // Each intervalMillis that has passed since nextFreeTicketMillis adds one permit, up
            // to maxPermits. For example, 500 ms idle at a 200 ms interval adds 2.5 permits.
            storedPermits = Math.min(maxPermits, storedPermits + (nowMillis - nextFreeTicketMillis) / intervalMillis);
            nextFreeTicketMillis = nowMillis;
        }
    }
}
