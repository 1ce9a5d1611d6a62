package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailUserCreateDTO;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailUserUpdateDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserBatchcheckResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserFuzzysearchResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserGetResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserListResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserSimplelistResponse;

import java.util.List;

/**
 * 人员管理 接口定义类
 */
public interface IWxEmailPersonService {

    /**
     * 人员模糊搜索
     *
     * @param emailCorpId
     * @param emailSecrect
     * @param keyword
     * @return	人员列表
     */
    Response<WxEmailUserFuzzysearchResponse> userFuzzysearch(String emailCorpId, String emailSecrect, String keyword);

    /**
     * 人员批量检测
     *
     * @param emailCorpId
     * @param emailSecrect
     * @param emails
     * @return	人员结果
     */
    Response<WxEmailUserBatchcheckResponse> userBatchcheck(String emailCorpId, String emailSecrect, List<String> emails);

    /**
     * 获取人员列表
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param did  部门id
     * @return	人员列表
     */
    Response<WxEmailUserListResponse> userList(String emailCorpId, String emailSecrect, Long did, Integer fetchChild);

    /**
     * 获取人员列表（简）
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param did  部门id
     * @param fetchChild 是否需要递归子部门，0-不需要，1-需要
     * @return	人员列表
     */
    Response<WxEmailUserSimplelistResponse> userSimplelist(String emailCorpId, String emailSecrect, Long did, Integer fetchChild);

    /**
     * 获取人员信息
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param userId userid	是	用户邮箱地址
     * @return	人员信息
     */
    Response<WxEmailUserGetResponse> userGet(String emailCorpId, String emailSecrect, String userId);

    /**
     * 添加人员信息
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @return	设置状态
     */
    Response<Boolean> userCreate(String emailCorpId, String emailSecrect, WxEmailUserCreateDTO param);

    /**
     * 更新人员信息
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param param 需更新的人员信息
     * @return	设置状态
     */
    Response<Boolean> userUpdate(String emailCorpId, String emailSecrect, WxEmailUserUpdateDTO param);

    /**
     * 删除人员信息
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param userid userid	是	用户邮箱地址
     * @return	设置状态
     */
    Response<Boolean> userDelete(String emailCorpId, String emailSecrect, String userid);

}
