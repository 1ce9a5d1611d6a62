package com.drararix.pti.wechat.work.biz.core.woqu;

import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * getRoleByUid takes the uid as a String, while other services use Long uids. Callers convert
 * before calling.
 */
public interface IWoquRoleService {

    /**
     * 获取角色范围列表
     * @return 角色范围列表
     */
    List<RoleDTO> getAllRoleList(Long cid);

    /**
     * 获取用户uid的角色范围
     *
     * @param cid      公司ID
     * @param uid      UID
     * @param userId   企业微信ID
     * @param username 用户账号
     * @return 角色范围
     */
    RoleDTO getRoleByUid(Long cid, String uid, String userId, String username);

    /**
     * 查询角色应用中的资源配置项
     */
    List<Map<String, String>> allResourceItemList(Long cid);

    /**
     * 根据员工列表查询账号进行资源配置保存
     *
     * @param cid  公司ID
     * @param eids 员工列表
     * @return 是否
     */
    Boolean saveResourceUserConfig(Long cid, List<Integer> eids);

    /**
     * 复制默认的企业微信资源场景 逻辑是新建应用的前提下才执行这个操作，老公司不在咨询范围
     * @param cid
     */
    Boolean copyResourceScene(Long cid);

    /**
     * Same signature as copyResourceScene. The doc above limits that copy to newly created
     * applications.
     */
    Boolean copyResourceSceneBobo(Long cid);

    /**
     * 查询角色应用中的选项配置项
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid);
}
