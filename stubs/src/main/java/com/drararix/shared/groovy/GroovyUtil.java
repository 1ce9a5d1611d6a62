// Stand-in for the maker's library class com.drararix.shared.groovy.GroovyUtil: called members only, written from the callers.
package com.drararix.shared.groovy;

import groovy.lang.GroovyClassLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Compiles script source (a Groovy class) once per source text and makes instances of it; when the
 * program runs, each instance gets its @Resource/@Autowired fields from the Spring context.
 */
@Component
public class GroovyUtil implements ApplicationContextAware {
    private static final GroovyClassLoader LOADER = new GroovyClassLoader(GroovyUtil.class.getClassLoader());
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static Object getInstance(String code) {
        try {
            Class<?> type = CLASSES.computeIfAbsent(code, LOADER::parseClass);
            Object instance = type.getDeclaredConstructor().newInstance();
            if (context != null) {
                context.getAutowireCapableBeanFactory().autowireBean(instance);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("groovy脚本实例化失败: " + e.getMessage(), e);
        }
    }

    public static <T> T getInstance(String code, Class<T> type) {
        return type.cast(getInstance(code));
    }
}
