package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.wx.cp.bean.WxCpTemplateCardMessage;

import java.util.List;

import lombok.Data;

/**
 * 封装模版卡片的信息。
 */
@Data
public class AppTemplateCardMessageBO {

    /**
     * 微信的corpid所属cid
     */
    private Long cid;

    /**
     * 所属的eid
     */
    private Integer eid;

    /**
     * 模版卡片的模版类型。
     */
    private String cardType;

    /**
     * 卡片来源样式信息
     */
    private WxCpTemplateCardMessage.Source source;

    /**
     * 模版卡片主标题信息
     */
    private WxCpTemplateCardMessage.MainTitle mainTitle;

    /**
     * 关键数据样式
     */
    private WxCpTemplateCardMessage.EmphasisContent emphasisContent;

    /**
     * 二级普通文本
     */
    private String subTitleText;

    /**
     * 二级标题+文本列表
     */
    private List<WxCpTemplateCardMessage.HorizontalContent> horizontalContentList;

    /**
     * 跳转指引样式的列表
     */
    private List<WxCpTemplateCardMessage.Jump> jumpList;

    /**
     * 整体卡片的点击跳转事件
     */
    private WxCpTemplateCardMessage.CardAction cardAction;
}
