// Stand-in for the xxl-job executor setup of the maker's programs: the real xxl-job-core 2.1.2 executor, configured from xxl.job.* settings.
package com.drararix.stubs.xxljob;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class XxlJobExecutorConfig {

    @Bean
    public XxlJobSpringExecutor xxlJobSpringExecutor(@Value("${xxl.job.admin.addresses:}") String adminAddresses,
                                                     @Value("${xxl.job.executor.appname:pti}") String appName,
                                                     @Value("${xxl.job.executor.ip:}") String ip,
                                                     @Value("${xxl.job.executor.port:9999}") int port,
                                                     @Value("${xxl.job.executor.logpath:/tmp/xxl-job}") String logPath,
                                                     @Value("${xxl.job.executor.logretentiondays:30}") int logRetentionDays,
                                                     @Value("${xxl.job.accessToken:}") String accessToken) {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppName(appName);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        executor.setAccessToken(accessToken);
        return executor;
    }
}
