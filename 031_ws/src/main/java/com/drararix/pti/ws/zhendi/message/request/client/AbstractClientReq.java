/*
 * Base for request messages that a client device sends, built from a parsed field map. The map
 * constructor keeps the map, reads Version, Rrid and Request into fields, then calls the subclass
 * init(), which therefore already sees these values. With the no-argument constructor none of this
 * runs, and all three fields stay null until set.
 */
package com.drararix.pti.ws.zhendi.message.request.client;

import com.drararix.pti.ws.zhendi.cons.MessageType;
import com.drararix.pti.ws.zhendi.message.ZhenDiAbstract;

import java.util.Map;

public abstract class AbstractClientReq extends ZhenDiAbstract {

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
     * 请求方式：文本字符串
     * 控制器请求的目标对应人脸客户端收到请求之后是以下的操作
     */
    private String request;

    public AbstractClientReq() {
    }

    public AbstractClientReq(Map<String, String> data) {
        this.data = data;
        initBaseData();
        init();
    }

    private void initBaseData() {
        this.version = data.get("Version");
        this.rrid = data.get("Rrid");
        // The key is the enum constant's name, "Request".
        this.request = data.get(MessageType.Request.name());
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

    public void setRequest(String request) {
        this.request = request;
    }

    public String getRequest() {
        return request;
    }
}
