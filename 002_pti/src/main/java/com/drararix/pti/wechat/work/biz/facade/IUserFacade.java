package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.pti.wechat.work.domain.response.OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserId2OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserIdAndOpenIdConvertResponse;
import com.drararix.wx.cp.bean.WxListMemberAuth;

import java.util.List;

public interface IUserFacade {

    /**
     * 批量将userId转化为对应的OpenId
     * exception#批量接口一个有错，就全失败
     *
     * @param corpId
     * @param userIds 最多1000个
     * @return
     */
    List<UserIdAndOpenIdConvertResponse> userId2OpenId(String corpId, List<String> userIds);

    /**
     * 批量将OpenId转化为对应的UserId
     * exception#批量接口一个有错，就全失败
     *
     * @param corpId
     * @param openIds 最多1000个
     * @return
     */
    List<UserIdAndOpenIdConvertResponse> openId2UserId(String corpId, List<String> openIds);

    /**
     * openUserId列表 -> userId列表
     *
     * @param corpId
     * @param openUserIds
     * @return
     */
    List<OpenUserIdConvertResponse> openUserId2UserId(String corpId, List<String> openUserIds);

    /**
     * openUserId列表 -> eid列表
     *
     * @param corpId
     * @param openUserIds
     * @return
     */
    List<OpenUserIdConvertResponse> openUserId2Eid(String corpId, List<String> openUserIds);

    /**
     * eid列表 -> openUserId列表
     *
     * @param cid
     * @param eids
     * @return
     */
    List<OpenUserIdConvertResponse> eid2OpenUserId(long cid, List<Integer> eids);

    /**
     * 获取通讯录授权人的数据
     *
     * @param corpId
     * @param status
     * @return
     */
    WxListMemberAuth listMemberAuth(String corpId, String suitId, Integer status);

    /**
     * Unlike the list-returning converters, this returns a single response object for the whole
     * batch of userIds.
     */
    UserId2OpenUserIdConvertResponse userId2OpenUserId(String corpId, List<String> userId);
}
