/*
 * Runs a Groovy-backed extension for a cid. It resolves a class name and fetches the code either
 * through a size-capped, time-expiring Guava cache or straight from the loader. It then builds an
 * instance from that code with GroovyUtil and passes the context to it. The @Extend annotation on
 * the interface class, which must be present, decides whether the cache is used. Spring's
 * @PostConstruct runs init before execute can reach the cache.
 */
package com.drararix.pti.esb.groovy;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.pti.esb.groovy.common.GroovyNotFoundException;
import com.drararix.pti.esb.groovy.configuration.GroovyConfig;
import com.drararix.shared.groovy.GroovyUtil;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ExtendServiceImpl implements IExtendService {
    private static final Logger log = LoggerFactory.getLogger(ExtendServiceImpl.class);

    /**
     * Built in init rather than at construction, because the injected config and loader are not
     * set until then; it is null before init runs.
     */
    private LoadingCache<ExtendModelCacheKey, ExtendModel> extendModelLoadingCache;

    @Resource
    private ExtendModelCacheLoaderImpl extendModelCacheLoader;
    @Resource
    private GroovyConfig groovyConfig;

    @PostConstruct
    public void init() {
        // Limits come from GroovyConfig; entries expire the configured number of minutes after
        // loading, so changed code is picked up at most that long afterwards.
        extendModelLoadingCache = CacheBuilder.newBuilder()
                .maximumSize(groovyConfig.getCacheMaximumSize())
                .expireAfterWrite(groovyConfig.getCacheExpireAfterWrite(), TimeUnit.MINUTES)
                .build(this.extendModelCacheLoader);
    }

    @Override
    public <R extends IExtendResult> R execute(long cid, Class<? extends IExtendInterface> extendInterfaceClass, IExtendContext context) {
        // Uses the interface's own binary name as the lookup name.
        return execute(cid, extendInterfaceClass.getName(), extendInterfaceClass, context);
    }

    @Override
    public <R extends IExtendResult> R execute(long cid, String fullClassName, Class<? extends IExtendInterface> extendInterfaceClass, IExtendContext context) {
        ExtendModel extendModel = loadExtendModel(cid, fullClassName, extendInterfaceClass);
        // Casts whatever GroovyUtil builds from the code; the cast fails if that object does not
        // implement IExtendInterface.
        IExtendInterface extendInterface = (IExtendInterface) GroovyUtil.getInstance(extendModel.getCode());
        // Unchecked cast, so a result of the wrong type surfaces only where the caller assigns it.
        return (R) extendInterface.run(context);
    }

    private ExtendModel loadExtendModel(long cid, String fullClassName, Class<? extends IExtendInterface> extendInterfaceClass) {
        ExtendModelCacheKey extendModelCacheKey = new ExtendModelCacheKey().setCid(cid).setFullClassName(fullClassName);
        // The annotation is read from the class passed in; @Inherited does not carry it from a
        // superinterface, so a sub-interface must be annotated itself.
        Extend extendAnnotation = extendInterfaceClass.getAnnotation(Extend.class);
        if (extendAnnotation == null) {
            throw new RuntimeException("extend interface must with @Extend annotation!");
        }
        ExtendModel extendModel = loadExtendModel(extendModelCacheKey, extendAnnotation.isCodeLocalCache());
        // A miss yields the loader's empty model, and its null code is reported here as
        // GroovyNotFoundException.
        if (extendModel.getCode() == null) {
            throw new GroovyNotFoundException();
        }
        return extendModel;
    }

    @SneakyThrows
    private ExtendModel loadExtendModel(ExtendModelCacheKey extendModelCacheKey, boolean usingCache) {
        if (usingCache) {
            // The empty model from a miss is non-null and so gets cached too, which means a miss
            // keeps failing until the entry expires.
            return extendModelLoadingCache.get(extendModelCacheKey);
        }
        // Uncached path calls the remote API on every execute.
        return extendModelCacheLoader.load(extendModelCacheKey);
    }
}
