// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlUnlicensedNotify: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** App event "unlicensed_notify". */
@Data
@XStreamAlias("xml")
public class WxCpXmlUnlicensedNotify implements Serializable {
    private static final long serialVersionUID = 1L;

    @XStreamAlias("ToUserName")
    private String toUserName;
    @XStreamAlias("FromUserName")
    private String fromUserName;
    @XStreamAlias("CreateTime")
    private Long createTime;
    @XStreamAlias("MsgType")
    private String msgType;
    @XStreamAlias("Event")
    private String event;
    @XStreamAlias("AgentID")
    private Integer agentId;
}
