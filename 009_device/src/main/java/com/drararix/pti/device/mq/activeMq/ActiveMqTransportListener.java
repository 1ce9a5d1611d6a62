/*
 * Listens to an ActiveMQ transport for one tagged connection. On every received command,
 * interruption and resumption it marks the tag in the shared five-minute activity map, and on
 * interruption and resumption it also sends a notice through the WeChat notice service. The bean
 * is prototype-scoped, so each connection gets its own listener. initTag is expected to run before
 * events arrive, because every callback reads the tag.
 */
package com.drararix.pti.device.mq.activeMq;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;

import cn.hutool.system.HostInfo;

import com.drararix.pti.device.mq.IActiveMqCons;
import com.drararix.pti.device.wechat.WeChatNoticeService;

import java.io.IOException;

import org.apache.activemq.transport.TransportListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class ActiveMqTransportListener implements TransportListener, IActiveMqCons {
    private final static Logger log = LoggerFactory.getLogger(ActiveMqTransportListener.class);

    /**
     * Hides the inherited interface constant of the same name; both come from the same host
     * lookup.
     */
    private static final String HOST_NAME = new HostInfo().getName();

    private String tag;

    @Autowired
    private WeChatNoticeService weChatNoticeService;

    public void initTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCommand(Object o) {
        // Any inbound command counts as activity for this tag.
        IActiveMqCons.addToMap(tag);
    }

    @Override
    public void onException(IOException e) {
    }

    @Override
    public void transportInterupted() {
        IActiveMqCons.addToMap(tag);
        // The notice text joins the tag, a disconnect marker and this instance's host name, while
        // the log line carries only the tag.
        StringBuffer sb = new StringBuffer("");
        sb.append("===>> ").append(tag)
                .append(" ActiveMq断开").append(", 当前实例： ").append(HOST_NAME);
        log.info("===>> {} ActiveMq断开", tag);
        // The notice passes 0L, this listener's class name, the callback name and the text, which
        // lets a reader tell an interruption from a resumption.
        weChatNoticeService.sendNotice(0L, this.getClass().getName(), "transportInterupted", sb.toString());
    }

    @Override
    public void transportResumed() {
        IActiveMqCons.addToMap(tag);
        StringBuffer sb = new StringBuffer("");
        sb.append("===>> ").append(tag)
                .append(" ActiveMq重连").append(", 当前实例： ").append(HOST_NAME);
        // Unlike the interruption log, this log line also records the host name.
        log.info("===>> {} ActiveMq重连 , 当前实例： {}", tag, HOST_NAME);
        weChatNoticeService.sendNotice(0L, this.getClass().getName(), "transportResumed", sb.toString());
    }
}
