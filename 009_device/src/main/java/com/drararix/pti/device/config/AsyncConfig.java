package com.drararix.pti.device.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 开启 @Async：命令事件监听在独立线程执行
 */
@Configuration
@EnableAsync
public class AsyncConfig {
}
