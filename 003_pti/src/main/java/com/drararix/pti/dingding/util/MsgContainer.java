/*
 * Buffers alert lines for one company and sends them through DingUtils as one newline-joined
 * message each time 20 have gathered. The caller must call sendAll at the end to flush any
 * remainder under 20.
 */
package com.drararix.pti.dingding.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the alert lines of one sync run and sends them to the robot in batches.
 */
public class MsgContainer {
    private static final int LIMIT = 20;

    private final DingUtils dingUtils;
    private final Long cid;
    private final String cname;
    private final List<String> msgs = new ArrayList<>();

    public MsgContainer(DingUtils dingUtils, Long cid, String cname) {
        this.dingUtils = dingUtils;
        this.cid = cid;
        this.cname = cname;
    }

    public void sendBylimit(String msg) {
        msgs.add(msg);
        if (msgs.size() >= LIMIT) {
            sendAll();
        }
    }

    /**
     * An empty buffer sends nothing. The error code is left empty, and a null cid is sent as the
     * text null.
     */
    public void sendAll() {
        if (msgs.isEmpty()) {
            return;
        }
        dingUtils.sendNotify(String.valueOf(cid), cname, "", String.join("\n", msgs));
        msgs.clear();
    }
}
