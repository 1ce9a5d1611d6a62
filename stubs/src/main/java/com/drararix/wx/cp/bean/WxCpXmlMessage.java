// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlMessage: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** A message or event pushed to an app. */
@Data
@XStreamAlias("xml")
public class WxCpXmlMessage implements Serializable {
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
    @XStreamAlias("Content")
    private String content;
    @XStreamAlias("MediaId")
    private String mediaId;
    @XStreamAlias("EventKey")
    private String eventKey;
    @XStreamAlias("TaskId")
    private String taskId;
    @XStreamAlias("CalId")
    private String calId;
    @XStreamAlias("DeviceSn")
    private String deviceSn;
    @XStreamAlias("CheckInDataList")
    private List<CheckInData> checkInDataList;

    /** One punch of a device "checkin" event. */
    @Data
    @XStreamAlias("Item")
    public static class CheckInData implements Serializable {
        private static final long serialVersionUID = 1L;

        @XStreamAlias("UserId")
        private String userId;
        @XStreamAlias("CheckInTime")
        private String checkInTime;
    }
}
