/*
 * Base type for device commands. Each subclass supplies a command code, a data object and text
 * payloads, while the byte payload and user id default to null.
 */
package com.drararix.pti.device.platform.hs.cmd;

import java.util.List;

public abstract class HSAbstractCmd {

  private String transId;

  public void setTransId(String transId) {
    this.transId = transId;
  }

  public String transId() {
    return transId;
  }

  public abstract String cmdCode();

  public abstract Object dataObj();

  public abstract List<String> binDatas();

  public byte[] binBytes(){return null;}

  public String getUserId(){
    return null;
  }

}
