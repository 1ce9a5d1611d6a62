/*
 * Holds a news message: a card type, cid, eid and a list of NewArticle items.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.wx.cp.bean.article.NewArticle;

import java.util.List;

import lombok.Data;

@Data
public class OkrAppNewsMessageBO {
    private Long cid;

    private Integer eid;
    private String              cardType;
    private List<NewArticle>    newArticles;
}
