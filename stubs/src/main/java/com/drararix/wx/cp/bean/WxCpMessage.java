// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpMessage: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.drararix.wx.cp.bean.article.NewArticle;
import lombok.Data;

/**
 * An app message (text, textcard, news...). {@link #toJson()} hands the fields to weixin-java-cp's
 * {@link me.chanjar.weixin.cp.bean.message.WxCpMessage}, which writes the message/send body.
 */
@Data
public class WxCpMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String toUser;
    private String toParty;
    private Integer agentId;
    private String msgType;
    private String content;
    private String title;
    private String description;
    private String url;
    private String btnTxt;
    private List<NewArticle> articles = new ArrayList<>();
    /** 1 = translate ids in the content. */
    private int enableIdTrans;

    public String toJson() {
        me.chanjar.weixin.cp.bean.message.WxCpMessage m = new me.chanjar.weixin.cp.bean.message.WxCpMessage();
        m.setToUser(toUser);
        m.setToParty(toParty);
        m.setAgentId(agentId);
        m.setMsgType(msgType);
        m.setContent(content);
        m.setTitle(title);
        m.setDescription(description);
        m.setUrl(url);
        m.setBtnTxt(btnTxt);
        m.setArticles(articles == null ? new ArrayList<>() : new ArrayList<>(articles));
        m.setEnableIdTrans(enableIdTrans == 1);
        return m.toJson();
    }
}
