package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.wx.cp.bean.WxCpInviteResult;
import com.drararix.wx.cp.bean.WxCpUser;
import com.drararix.wx.cp.bean.WxCpUserExternalContactInfo;
import com.drararix.wx.cp.bean.WxCpUserId2OpenUserId;
import com.drararix.wx.cp.bean.WxListMemberAuth;

import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

/**
 * Member operations take the corp id and secret on each call. delete accepts one or more user ids
 * as varargs. useridToOpenuserid is overloaded: a single id returns a String, and a list returns a
 * WxCpUserId2OpenUserId batch result.
 */
public interface WxCpUserService {

    /**
     * <pre>
     * 成员认证
     * </pre>
     */
    void authenticate(String corpId, String secret, String userId) throws WxErrorException;

    /**
     * <pre>
     * 读取部门成员.
     * id: 部门id
     * fetchChild: 是否递归获取子部门下面的成员
     * status: 成员状态
     * </pre>
     */
    List<WxCpUser> listByDepartment(String corpId, String secret, Long id, Boolean fetchChild, Integer status)
            throws WxErrorException;

    /**
     * 根据手机获取userId
     *
     * @param corpId 应用id
     * @param secret 安全密钥
     * @param mobile 手机号
     * @return userId
     * @throws WxErrorException
     */
    String findUserId(String corpId, String secret, String mobile) throws WxErrorException;

    /**
     * <pre>
     * 读取部门成员简单列表.
     * departId: 部门id
     * fetchChild: 是否递归获取子部门下面的成员
     * status: 成员状态
     * </pre>
     */
    List<WxCpUser> listSimpleByDepartment(String corpId, String secret, Long departId, Boolean fetchChild, Integer status) throws WxErrorException;

    /**
     * <pre>
     * 创建成员.
     * </pre>
     */
    String create(String corpId, String secret, WxCpUser user) throws WxErrorException;

    /**
     * <pre>
     * 更新成员.
     * </pre>
     */
    String update(String corpId, String secret, WxCpUser user) throws WxErrorException;

    /**
     * <pre>
     * 删除成员.
     * </pre>
     */
    String delete(String corpId, String secret, String... userIds) throws WxErrorException;

    /**
     * <pre>
     * 读取成员.
     * </pre>
     */
    WxCpUser getById(String corpId, String secret, String userId) throws WxErrorException;


    /**
     * <pre>
     * 邀请成员
     * 按userId、partyId或tagId指定邀请哪些用户或部门或标签。
     * </pre>
     */
    WxCpInviteResult invite(String corpId, String secret, List<String> userIds,
                            List<String> partyIds, List<String> tagIds) throws WxErrorException;

    /**
     * <pre>
     * UserID转openid
     * </pre>
     *
     * @param type 转化类型
     */
    Map<String, String> userId2Openid(String corpId, String secret, String userId, Integer type) throws WxErrorException;

    /**
     * <pre>
     * OpenID转UserID
     * </pre>
     */
    String openid2UserId(String corpId, String secret, String openId) throws WxErrorException;

    /**
     * <pre>
     * UserID转openUserId
     * </pre>
     */
    String useridToOpenuserid(String corpId, String secret, String userId) throws WxErrorException;


    /**
     * Has the same parameters and return type as the single-id useridToOpenuserid. Its name is its
     * only description.
     */
    String useridToOpenuseridCheckData(String corpId, String secret, String userId) throws WxErrorException;

    /**
     * <pre>
     * userID与openUserId互换
     * </pre>
     */
    String useridToOpenuseridForEncryption(String corpId, String secret, String userId) throws WxErrorException;

    /**
     * <pre>
     * userID与openuserId批量互换
     * </pre>
     */
    WxCpUserId2OpenUserId useridToOpenuserid(String corpId, String secret, List<String> userIds) throws WxErrorException;


    /**
     * <pre>
     *     获取应用可使用的成员
     * </pre>
     *
     * @param corpId
     * @param secret
     * @return
     */
    WxListMemberAuth listMemberAuth(String corpId, String secret, String departId, Integer status) throws WxErrorException;


    /**
     * 根据userid获取外部联系人信息
     *
     * @param corpId
     * @param secret
     * @param externalUserId 外部联系人的userid
     * @return
     * @throws WxErrorException
     */
    WxCpUserExternalContactInfo getExternalContact(String corpId, String secret, String externalUserId) throws WxErrorException;
}
