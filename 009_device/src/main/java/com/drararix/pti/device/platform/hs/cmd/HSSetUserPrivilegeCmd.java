/*
 * Command that sets one user's privilege: cmdCode returns the SET_USER_PRIVILEGE name, and dataObj
 * sends user_id and user_privilege as strings. binDatas returns null, so no binary data is
 * attached.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.drararix.pti.device.platform.hs.cons.ResponseCode;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置人员权限
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HSSetUserPrivilegeCmd extends HSAbstractCmd {
  private String userId;
  private String userPrivilege;

  @Override
  public String cmdCode() {
    return ResponseCode.SET_USER_PRIVILEGE.name();
  }

  @Override
  public Object dataObj() {
    Map<String, String> map = new HashMap<>();
    // Neither value is checked, so a null id or privilege is placed into the map as is.
    map.put("user_id", userId);
    map.put("user_privilege", userPrivilege);
    return map;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }
}
