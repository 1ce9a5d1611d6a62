/*
 * Turns a classpath pattern into fully qualified class names by resolving the matching resources
 * and reading each one's class metadata. The pattern can match both directories and jars.
 */
package com.drararix.pti.device.common.scanner;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReaderFactory;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 按 classpath 模式（如 classpath*:com/x/*.class）找出类名，目录与 jar 中均可用
 */
public class ClassResourcePatternResolver {

    /**
     * Shared static resolver, also handed to the metadata reader factory as its resource loader.
     */
    private static final PathMatchingResourcePatternResolver RESOLVER = new PathMatchingResourcePatternResolver();

    public static Set<String> findAllClassPathResources(String locationPattern) throws IOException {
        // A new caching factory is made on each call, so cached metadata lasts only for this one
        // scan.
        MetadataReaderFactory readerFactory = new CachingMetadataReaderFactory(RESOLVER);
        // LinkedHashSet keeps the resolver's order and drops a class name found in more than one
        // location.
        Set<String> classNames = new LinkedHashSet<>();
        for (Resource resource : RESOLVER.getResources(locationPattern)) {
            // Matches that cannot be read are skipped rather than failing the whole call.
            if (resource.isReadable()) {
                // Reads the class name from the bytecode metadata without loading the class.
                classNames.add(readerFactory.getMetadataReader(resource).getClassMetadata().getClassName());
            }
        }
        return classNames;
    }
}
