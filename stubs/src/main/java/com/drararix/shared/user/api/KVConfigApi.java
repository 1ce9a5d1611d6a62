// Stand-in for the maker's client bean com.drararix.shared.user.api.KVConfigApi: called members only, written from the callers.
package com.drararix.shared.user.api;

import java.util.List;

/** Company switches and values by key; every read falls back to the caller's default when nothing is set. */
public interface KVConfigApi {
    <T> T getValue(String key, Class<T> type, T defaultValue);

    <T> T getValue(Long cid, String key, Class<T> type, T defaultValue);

    Boolean getBooleanValue(Long cid, String key, boolean defaultValue);

    String getStringValue(Long cid, String key, String defaultValue);

    List<Integer> getCommonIntegerListValue(Long cid, String key);

    List<Long> getLongListValue(Long cid, String key);

    List<String> getStringListValue(Long cid, String key);
}
