// Stand-in for the maker's library class com.drararix.commons.collect.Lists: called members only, written from the callers.
package com.drararix.commons.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * List helpers; a null list is taken as empty. In toMap a later item replaces an earlier one with
 * the same key, unless a merge function is given.
 */
public final class Lists {

    private Lists() {
    }

    public static <T, R> List<R> toList(Collection<T> list, Function<? super T, ? extends R> fn) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                result.add(fn.apply(t));
            }
        }
        return result;
    }

    public static <T> List<T> filter(Collection<T> list, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                if (predicate.test(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    public static <K, T> Map<K, T> toMap(Collection<T> list, Function<? super T, ? extends K> keyFn) {
        return toMap(list, keyFn, Function.identity(), (a, b) -> b);
    }

    public static <K, T, V> Map<K, V> toMap(Collection<T> list, Function<? super T, ? extends K> keyFn,
                                            Function<? super T, ? extends V> valueFn) {
        return toMap(list, keyFn, valueFn, (a, b) -> b);
    }

    public static <K, T, V> Map<K, V> toMap(Collection<T> list, Function<? super T, ? extends K> keyFn,
                                            Function<? super T, ? extends V> valueFn, BinaryOperator<V> merge) {
        Map<K, V> map = new HashMap<>();
        if (list != null) {
            for (T t : list) {
                K key = keyFn.apply(t);
                V value = valueFn.apply(t);
                map.put(key, map.containsKey(key) ? merge.apply(map.get(key), value) : value);
            }
        }
        return map;
    }

    public static <K, T> Map<K, List<T>> group(Collection<T> list, Function<? super T, ? extends K> keyFn) {
        return group(list, keyFn, Function.identity());
    }

    public static <K, T, V> Map<K, List<V>> group(Collection<T> list, Function<? super T, ? extends K> keyFn,
                                                  Function<? super T, ? extends V> valueFn) {
        Map<K, List<V>> map = new LinkedHashMap<>();
        if (list != null) {
            for (T t : list) {
                map.computeIfAbsent(keyFn.apply(t), k -> new ArrayList<>()).add(valueFn.apply(t));
            }
        }
        return map;
    }
}
