/*
 * Declares role and resource lookups for a cid, plus two per-user role lookups, one returning a
 * Boolean and one returning the whole Response wrapper.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface IWoquRoleRemote {

    List<RoleDTO> getAllRoleList(Long cid);

    List<Map<String, String>> allResourceItemList(Long cid);

    Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid);

    Boolean findRoleByUid(Long cid, Long uid);

    Response<List<RoleDTO>> findRoleByUidTest(Long cid, Long uid);
}
