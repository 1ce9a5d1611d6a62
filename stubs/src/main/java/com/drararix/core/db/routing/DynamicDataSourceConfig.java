// Stand-in for the data-source switching behind the maker's com.drararix.core.db.annotation.DS: the data source beans.
package com.drararix.core.db.routing;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;

import javax.sql.DataSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The application's DataSource: spring.datasource.* is the main database, and each
 * spring.datasource.dynamic.&lt;name&gt;.{url,username,password,driver-class-name} one that
 * {@code @DS("<name>")} switches to.
 */
@Configuration
public class DynamicDataSourceConfig {

    public static final String PREFIX = "spring.datasource.dynamic";

    @Bean
    @Primary
    public DataSource dataSource(DataSourceProperties properties, Environment environment) throws Exception {
        DataSource main = properties.initializeDataSourceBuilder().build();
        Map<String, DataSourceProperties> named = Binder.get(environment)
                .bind(PREFIX, Bindable.mapOf(String.class, DataSourceProperties.class))
                .orElse(Collections.emptyMap());
        Map<Object, Object> targets = new HashMap<>();
        for (Map.Entry<String, DataSourceProperties> e : named.entrySet()) {
            DataSourceProperties p = e.getValue();
            p.setBeanClassLoader(getClass().getClassLoader());
            p.afterPropertiesSet();
            targets.put(e.getKey(), p.initializeDataSourceBuilder().build());
        }
        DynamicRoutingDataSource routing = new DynamicRoutingDataSource();
        routing.setDefaultTargetDataSource(main);
        routing.setTargetDataSources(targets);
        routing.afterPropertiesSet();
        return routing;
    }
}
