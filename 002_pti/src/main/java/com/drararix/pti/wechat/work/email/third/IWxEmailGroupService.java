package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailGroupCreateDTO;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailGroupUpdateDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailGroupFuzzysearchResponse;
import com.drararix.pti.wechat.work.email.third.response.WxEmailGroupGetResponse;

/**
 * 群组管理 接口定义类
 */
public interface IWxEmailGroupService {

    /**
     * 群组模糊搜索
     * @param name	string	必须	搜索关键词（群名称关键词或群主邮箱）
     * @param fuzzy	int32	必须	是否模糊匹配群名和群主邮箱
     * @return 群组列表
     */
    Response<WxEmailGroupFuzzysearchResponse> groupFuzzysearch(String emailCorpId, String emailSecrect, String name, Integer fuzzy);

    /**
     * 群组获取
     * @param groupId string	否	群组Id
     * @return 群组详情
     */
    Response<WxEmailGroupGetResponse> groupGet(String emailCorpId, String emailSecrect, String groupId);

    /**
     * 删除群组
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param groupId string	否	群组Id
     * @return	删除状态
     */
    Response<Boolean> groupDelete(String emailCorpId, String emailSecrect, String groupId);

    /**
     * 编辑群组
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param dto 需编辑的群组
     * @return	编辑状态
     */
    Response<Boolean> groupUpdate(String emailCorpId, String emailSecrect, WxEmailGroupUpdateDTO dto);

    /**
     * 创建群组
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param dto 需创建的群组
     * @return	创建状态
     */
    Response<Boolean> groupCreate(String emailCorpId, String emailSecrect, WxEmailGroupCreateDTO dto);

}
