/*
 * After all singletons are created, finds every bean carrying FormMappingAnn and registers those
 * implementing IMessageMapping. They go into a static map keyed first by group, then by tag. Group
 * and tag placeholders are resolved against the Spring Environment. Spring calls the context and
 * environment setters before afterSingletonsInstantiated, which the scan relies on.
 * getMappingByTag reads the map statically, so lookups made before the scan return null.
 */
package com.drararix.pti.esb.form.mapping.anno.scan;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.form.mapping.IMessageMapping;
import com.drararix.pti.esb.form.mapping.anno.FormMappingAnn;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 表单映射字典表扫描
 */
@Component("FormMappingDict2")
public class FormMappingDict implements SmartInitializingSingleton, ApplicationContextAware, EnvironmentAware {

    private static final Logger log = LoggerFactory.getLogger(FormMappingDict.class);

    /**
     * Static and unsynchronised. It is filled once during startup and read through getMappingByTag
     * afterwards.
     */
    private  static Map<String, Map<String, IMessageMapping>> mappingDict = new HashMap<>();

    private ConfigurableApplicationContext applicationContext;
    private Environment environment;

    private void registerMappingDict(String key, Object val) {
        // Beans not implementing IMessageMapping are logged and skipped, so the cast below cannot
        // fail.
        if (!IMessageMapping.class.isAssignableFrom(val.getClass())) {
            log.error("esb form - beanName:{} not implement IMessageMapping", key);
            return;
        }

        // Unwraps an AOP proxy so the annotation is read from the real class. A subclass proxy
        // would not carry it.
        Class<?> tClass = AopUtils.getTargetClass(val);

        FormMappingAnn annotation = tClass.getAnnotation(FormMappingAnn.class);

        // Unresolvable placeholders are left in the text as they are, not rejected.
        String group = environment.resolvePlaceholders(annotation.group());
        String tag = environment.resolvePlaceholders(annotation.tag());

        if (Argument.isBlank(group) || Argument.isBlank(tag)) {
            log.error("esb form - beanName:{} group || tag is blank", key);
            return;
        }

        boolean containsGroup = mappingDict.containsKey(group);
        if (!containsGroup) mappingDict.put(group, new HashMap<>());

        Map<String, IMessageMapping> tagMapping = mappingDict.get(group);
        // The first bean registered for a group and tag pair is kept. Later duplicates are logged
        // and dropped, in whatever order the bean map iterates.
        if (tagMapping.containsKey(tag)) {
            log.error("esb form - beanName:{} group and tag repeat", key);
        } else {
            tagMapping.put(tag, (IMessageMapping)val);
        }
    }

    @Override
    public void afterSingletonsInstantiated() {
        Map<String, Object> beans = applicationContext.getBeansWithAnnotation(FormMappingAnn.class);
        log.info("esb form - FormMappingAnn scan Counts:{}", beans.size());

        beans.forEach(this::registerMappingDict);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = (ConfigurableApplicationContext) applicationContext;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * Returns null for an unknown group, an empty group, or an unknown tag.
     */
    public static IMessageMapping getMappingByTag(String group, String tag) {
        Map<String, IMessageMapping> mappingMap = mappingDict.get(group);
        if (mappingMap == null || mappingMap.isEmpty()) return null;
        return mappingMap.get(tag);
    }
}
