/*
 * Role and resource operations keyed by cid: reading roles, resource items as string maps and
 * grouped option properties, saving resource config for eids, and copying resource scenes.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface IWoquRoleRemote {
    public List<RoleDTO> getAllRoleList(Long cid);

    List<Map<String, String>> allResourceItemList(Long cid);

    Boolean saveResourceUserConfig(Long cid, List<Integer> eids);

    public Boolean copyResourceScene(Long cid);

    Boolean copyResourceSceneBobo(Long cid);

    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid);
}
