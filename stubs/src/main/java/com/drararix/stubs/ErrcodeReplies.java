// Stand-in helper: the {"errcode", "errmsg", ...} reply body shared by the DingTalk, WeChat Work and exmail stand-ins.
package com.drararix.stubs;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ErrcodeReplies {

    private ErrcodeReplies() {
    }

    /** errcode 0 and errmsg "ok", then the given key/value pairs in order. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = err(0, "ok");
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static Map<String, Object> err(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        return m;
    }
}
