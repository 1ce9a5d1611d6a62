/*
 * Command that deletes one user: cmdCode returns the DELETE_USER name, dataObj supplies a map
 * whose only key is user_id, and binDatas returns null because no binary parts are attached.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.drararix.pti.device.platform.hs.cons.ResponseCode;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除人员
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HSDeleteUserCmd extends HSAbstractCmd {
  private String userId;

  @Override
  public String cmdCode() {
    return ResponseCode.DELETE_USER.name();
  }

  @Override
  public Object dataObj() {
    Map<String, String> map = new HashMap<>();
    map.put("user_id", userId);
    return map;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }
}
