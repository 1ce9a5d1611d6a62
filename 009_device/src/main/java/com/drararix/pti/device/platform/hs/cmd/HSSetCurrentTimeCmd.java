/*
 * A command coded from SET_TIME with no binary payload, whose data is a one-entry map holding the
 * time string set before the call.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.drararix.pti.device.platform.hs.cons.ResponseCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSSetCurrentTimeCmd extends HSAbstractCmd {

  private String time;


  @Override
  public String cmdCode() {
    return ResponseCode.SET_TIME.name();
  }


  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  @Override
  public Object dataObj() {
    // HashMap accepts null values, so an unset time is sent as a null entry rather than raising an
    // error.
    Map<String,String> map = new HashMap<>();
    map.put("time",time);
    return map;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }
}
