// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpTemplateMessage: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** A "template_msg" app message. */
@Data
public class WxCpTemplateMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("touser")
    private String toUser;
    @SerializedName("agentid")
    private String agentId;
    @SerializedName("msgtype")
    private String msgType;
    @SerializedName("enable_id_trans")
    private int enableIdTrans;
    @SerializedName("selected_ticket_list")
    private List<String> selectedTicketList;
    @SerializedName("template_msg")
    private TemplateMsg templateMsg;

    public String toJson() {
        return WxCpGsonBuilder.create().toJson(this);
    }

    @Data
    public static class TemplateMsg implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("template_id")
        private String templateId;
        private String url;
        @SerializedName("content_item")
        private List<ContentItem> contentItem;
    }

    @Data
    public static class ContentItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String key;
        private String value;
    }
}
