/*
 * Base for event messages that a client device pushes, built from a map of already parsed fields.
 * The map constructor stores the map, copies Version, Rrid and Event into fields, then calls the
 * subclass init(), which can read both the map and these fields. The no-argument constructor does
 * neither.
 */
package com.drararix.pti.ws.zhendi.message.request.client;

import com.drararix.pti.ws.zhendi.cons.MessageType;
import com.drararix.pti.ws.zhendi.message.ZhenDiAbstract;

import java.util.Map;

public abstract class AbstractClientEvent extends ZhenDiAbstract {

    /**
     * 1：表示老成都
     * 2：表示新芬魅斯
     */
    private String version;

    /**
     * 请求方式：随机字符串
     * 推送数据时对应的 Action ID 原样返回，用于区分同一机器同时发来的不同数据
     */
    private String rrid;

    /**
     * 请求及字段：日志
     * 时间日志：AddTimeLog
     */
    private String event;


    public AbstractClientEvent() {
    }

    public AbstractClientEvent(Map<String, String> data) {
        this.data = data;
        initBaseData();
        init();
    }

    private void initBaseData() {
        this.version = data.get("Version");
        this.rrid = data.get("Rrid");
        // name() of the enum constant supplies the key, so this reads the "Event" entry.
        this.event = data.get(MessageType.Event.name());
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRrid() {
        return rrid;
    }

    public void setRrid(String rrid) {
        this.rrid = rrid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
