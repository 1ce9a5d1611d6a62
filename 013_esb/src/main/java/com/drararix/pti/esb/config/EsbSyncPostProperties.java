package com.drararix.pti.esb.config;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @description: 岗位同步配置
 */
@Getter
@Setter
@ToString
@ConfigurationProperties(prefix = "esb-core.post")
public class EsbSyncPostProperties {


    /**
     * 创建岗位线程 核心线程数,默认5
     */
    private Integer threadCorePoolSize = 5;
    /**
     * 创建岗位线程 最大线程数,默认5
     */
    private Integer threadMaxPoolSize = 5;

    /**
     * 岗位同步 时 跳过删除岗位 B端隐藏字段 判断字段
     */
    private boolean skipDelWqPosition = true;
}
