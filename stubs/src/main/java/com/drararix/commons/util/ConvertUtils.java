// Stand-in for the maker's library class com.drararix.commons.util.ConvertUtils: called members only, written from the callers.
package com.drararix.commons.util;

import org.springframework.beans.BeanUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Bean conversion: a new target from the supplier gets the source's same-named properties, then
 * the optional callback fills the rest.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static <S, T> T convert(S source, Supplier<T> target) {
        return convert(source, target, null);
    }

    public static <S, T> T convert(S source, Supplier<T> target, BiConsumer<S, T> callback) {
        if (source == null) {
            return null;
        }
        T t = target.get();
        BeanUtils.copyProperties(source, t);
        if (callback != null) {
            callback.accept(source, t);
        }
        return t;
    }

    public static <S, T> List<T> convertList(Collection<S> sources, Supplier<T> target) {
        return convertList(sources, target, null);
    }

    public static <S, T> List<T> convertList(Collection<S> sources, Supplier<T> target, BiConsumer<S, T> callback) {
        List<T> list = new ArrayList<>();
        if (sources != null) {
            for (S s : sources) {
                list.add(convert(s, target, callback));
            }
        }
        return list;
    }
}
