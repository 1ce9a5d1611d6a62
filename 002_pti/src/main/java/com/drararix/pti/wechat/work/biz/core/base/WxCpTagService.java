package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.commons.web.response.Response;
import com.drararix.wx.cp.bean.WxCpTagListResult;
import com.drararix.wx.cp.bean.WxCpTagPersonListResult;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

/**
 * 标签信息
 */
public interface WxCpTagService {

    /**
     * 创建标签
     * @param suiteAccessToken
     * @param title
     * @param tagId
     * @param appID
     * @return
     */
    Response<Boolean> createTag(String suiteAccessToken, String title, Integer tagId, String appID) throws WxErrorException;


    /**
     * 更新标签使用名字
     * @param suiteAccessToken
     * @param title
     * @param tagId
     * @param appID
     * @return
     */
    Response<Boolean> updateTag(String suiteAccessToken, String title, Integer tagId, String appID) throws WxErrorException;


    /**
     * 删除标签
     * @param suiteAccessToken
     * @param title
     * @param tagId
     * @return
     */
    Response<Boolean> deleteTag(String suiteAccessToken, String title, Integer tagId) throws WxErrorException;

    /**
     * 获得标签下的人员
     * @param suiteAccessToken
     * @param title
     * @param tagId
     * @param appID
     * @return
     */
    Response<WxCpTagPersonListResult> getTagPersonList(String suiteAccessToken, String title, Integer tagId, String appID) throws WxErrorException;

    /**
     * Members go in two lists: users by string account id and departments by integer id.
     */
    Response<Boolean> addTagUsersOrParty(String suiteAccessToken, String tagName, Integer tagId, List<String> accountIdList, List<Integer> partIdList) throws WxErrorException;

    /**
     * Mirrors addTagUsersOrParty with the same two-list shape.
     */
    Response<Boolean>  deleteTagUsersOrParty(String suiteAccessToken, String tagName, Integer tagId, List<String> accountIdList, List<Integer> partIdList) throws WxErrorException;

    /**
     * Lists tags for one app, selected by appId.
     */
    Response<WxCpTagListResult>  tagList(String suiteAccessToken, String appId) throws WxErrorException;

}
