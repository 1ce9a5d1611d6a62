/*
 * A command with no data or binary payload whose code is the name of the GET_DEVICE_STATUS
 * response-code constant. The transaction id is inherited.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.drararix.pti.device.platform.hs.cons.ResponseCode;

import java.util.List;

public class HSGetDeviceStatusCmd extends HSAbstractCmd {

  @Override
  public String cmdCode() {
    return ResponseCode.GET_DEVICE_STATUS.name();
  }

  @Override
  public Object dataObj() {
    return null;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }
}
