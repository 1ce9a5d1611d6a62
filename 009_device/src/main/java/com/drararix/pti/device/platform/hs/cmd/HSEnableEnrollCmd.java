/*
 * A command with a literal code and no binary payload whose data is a map setting enable_flag to
 * ON.
 */
package com.drararix.pti.device.platform.hs.cmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSEnableEnrollCmd extends HSAbstractCmd {


  @Override
  public String cmdCode() {
    return "ENABLE_ENROLL_FUNC";
  }

  @Override
  public Object dataObj() {
    // A new map is built on each call, so callers never share one instance.
    Map<String, String> map = new HashMap<>();
    map.put("enable_flag", "ON");
    return map;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }

}
