// Stand-in for the maker's library class com.drararix.wx.cp.bean.article.NewArticle: called members only, written from the callers.
package com.drararix.wx.cp.bean.article;

/** An article of a "news" message: weixin-java-cp's {@link me.chanjar.weixin.cp.bean.article.NewArticle}. */
public class NewArticle extends me.chanjar.weixin.cp.bean.article.NewArticle {
    private static final long serialVersionUID = 1L;
}
