/*
 * Declares role queries for a company: all roles, resource items as string maps, option item
 * properties grouped by key, and a role check for a user id.
 */
package com.drararix.pti.ztrip.biz.core.woqu;

import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface IWoquRoleService {

  List<RoleDTO> getAllRoleList(Long cid);

  List<Map<String, String>> allResourceItemList(Long cid);

  Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid);

  Boolean findRoleByUid(Long cid, Long uid);
}
