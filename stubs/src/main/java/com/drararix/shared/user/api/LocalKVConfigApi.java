// Stand-in for the maker's client bean com.drararix.shared.user.api.KVConfigApi: answers from values saved through AoneApi.saveKVConfig, then from settings, written from the callers.
package com.drararix.shared.user.api;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * A value is looked up as: saved for the company (AoneApi.saveKVConfig), setting kv.&lt;cid&gt;.&lt;key&gt;,
 * setting kv.&lt;key&gt;; lists are comma-separated text.
 */
@Service
public class LocalKVConfigApi implements KVConfigApi {
    private static final DefaultConversionService CONVERT = new DefaultConversionService();
    @Resource
    private UserStore store;
    @Resource
    private Environment environment;

    private String raw(Long cid, String key) {
        String v = cid == null ? null : store.kv.get(cid + ":" + key);
        if (v == null && cid != null) {
            v = environment.getProperty("kv." + cid + "." + key);
        }
        if (v == null) {
            v = environment.getProperty("kv." + key);
        }
        return v;
    }

    private <T> List<T> list(Long cid, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        String v = raw(cid, key);
        if (v != null) {
            for (String part : v.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(CONVERT.convert(part.trim(), type));
                }
            }
        }
        return out;
    }

    @Override
    public <T> T getValue(String key, Class<T> type, T defaultValue) {
        return getValue(null, key, type, defaultValue);
    }

    @Override
    public <T> T getValue(Long cid, String key, Class<T> type, T defaultValue) {
        String v = raw(cid, key);
        return v == null ? defaultValue : CONVERT.convert(v, type);
    }

    @Override
    public Boolean getBooleanValue(Long cid, String key, boolean defaultValue) {
        return getValue(cid, key, Boolean.class, defaultValue);
    }

    @Override
    public String getStringValue(Long cid, String key, String defaultValue) {
        return getValue(cid, key, String.class, defaultValue);
    }

    @Override
    public List<Integer> getCommonIntegerListValue(Long cid, String key) {
        return list(cid, key, Integer.class);
    }

    @Override
    public List<Long> getLongListValue(Long cid, String key) {
        return list(cid, key, Long.class);
    }

    @Override
    public List<String> getStringListValue(Long cid, String key) {
        return list(cid, key, String.class);
    }
}
