// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpTemplateCardMessage: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** A "template_card" app message. */
@Data
public class WxCpTemplateCardMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("touser")
    private String toUser;
    @SerializedName("agentid")
    private String agentId;
    @SerializedName("msgtype")
    private String msgType;
    @SerializedName("enable_id_trans")
    private int enableIdTrans;
    @SerializedName("template_card")
    private TemplateCard templateCard;

    public String toJson() {
        return WxCpGsonBuilder.create().toJson(this);
    }

    @Data
    public static class TemplateCard implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("card_type")
        private String cardType;
        private Source source;
        @SerializedName("main_title")
        private MainTitle maintitle;
        @SerializedName("emphasis_content")
        private EmphasisContent emphasisContent;
        @SerializedName("sub_title_text")
        private String subTitleText;
        @SerializedName("horizontal_content_list")
        private List<HorizontalContent> horizontalContentList;
        @SerializedName("jump_list")
        private List<Jump> jumpList;
        @SerializedName("card_action")
        private CardAction cardAction;
    }

    @Data
    public static class Source implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("icon_url")
        private String iconUrl;
        private String desc;
        @SerializedName("desc_color")
        private Integer descColor;
    }

    @Data
    public static class MainTitle implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String desc;
    }

    @Data
    public static class EmphasisContent implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String desc;
    }

    @Data
    public static class HorizontalContent implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer type;
        private String keyname;
        private String value;
        private String url;
        @SerializedName("media_id")
        private String mediaId;
        private String userid;
    }

    @Data
    public static class Jump implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer type;
        private String title;
        private String url;
        private String appid;
        private String pagepath;
    }

    @Data
    public static class CardAction implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer type;
        private String url;
        private String appid;
        private String pagepath;
    }
}
