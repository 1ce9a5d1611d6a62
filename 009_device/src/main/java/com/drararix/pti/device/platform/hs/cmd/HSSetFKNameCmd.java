/*
 * A command with the literal code SET_FK_NAME and no binary payload, whose data is a new map
 * holding fk_name taken from the fkname field.
 */
package com.drararix.pti.device.platform.hs.cmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSSetFKNameCmd extends HSAbstractCmd {

  private String fkname;

  public void setFkname(String fkname) {
    this.fkname = fkname;
  }

  public String getFkname() {
    return fkname;
  }

  @Override
  public String cmdCode() {
    return "SET_FK_NAME";
  }

  @Override
  public Object dataObj() {
    Map<String,String> data = new HashMap<>();
    data.put("fk_name",fkname);
    return data;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }
}
