package com.drararix.pti.boway.woqu;

import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * @description: 系统设置－角色管理
 */
public interface IWoquRoleService {
    //查询所有角色
    List<RoleDTO> getAllRoleList(Long cid);

    //根据uid查询对应角色
    RoleDTO getRoleByUid(Long cid, String uid, String positionType, String jobType);

    //角色权限数据源
    List<Map<String, String>> allResourceItemList(Long cid);

    //配置角色权限
    Boolean saveResourceUserConfig(Long cid, List<Integer> resourceIds);

    //获取下拉项和度量
    Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid);
}
