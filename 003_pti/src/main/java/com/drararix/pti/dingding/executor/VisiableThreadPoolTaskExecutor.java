package com.drararix.pti.dingding.executor;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The async pool of this part; a plain ThreadPoolTaskExecutor.
 */
public class VisiableThreadPoolTaskExecutor extends ThreadPoolTaskExecutor {
}
