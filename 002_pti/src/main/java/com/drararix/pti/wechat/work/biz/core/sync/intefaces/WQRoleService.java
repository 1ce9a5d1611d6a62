/*
 * Declares per-company role and resource operations: listing roles, finding a user's role within a
 * block path, and listing resource items as string maps. It also covers saving resource user
 * configuration, copying resource scenes and listing option item properties grouped under string
 * keys.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces;

import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface WQRoleService {

    List<RoleDTO> getAllRoleList(Long cid);

    RoleDTO getRoleByUid(Long cid, String blockPath, String userId);

    List<Map<String, String>> allResourceItemList(Long cid);

    Boolean allResourceItemListAndSaveResourceUserConfig(Long cid);

    Boolean allResourceItemListAndSaveResourceUserConfigBobo(Long wechatWorkCID);

    Boolean copyResourceScene(Long cid);

    Boolean copyResourceSceneBobo(Long forceCid);

    Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid);
}
