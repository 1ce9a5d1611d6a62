/*
 * A firmware-update command that sends its file as raw bytes rather than as text payloads. dataObj
 * names the file and refers to it as BIN_1, binBytes returns the byte array, and binDatas stays
 * null.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.google.gson.annotations.Expose;
import com.drararix.pti.device.platform.hs.pojo.HSFirmwareInfo;

import java.util.List;

public class HSUpdateFirmwareCmd extends HSAbstractCmd{

  private String firmwareUrl;

  private String firmwareFileName;

  /**
   * Kept out of Gson output when Expose is honoured, so the bytes reach the device only through
   * binBytes.
   */
  @Expose(serialize = false,deserialize = false)
  private byte[] binBytes;

  public String getFirmwareUrl() {
    return firmwareUrl;
  }

  public void setFirmwareUrl(String firmwareUrl) {
    this.firmwareUrl = firmwareUrl;
  }

  public void setBinBytes(byte[] binBytes) {
    this.binBytes = binBytes;
  }

  public String getFirmwareFileName() {
    return firmwareFileName;
  }

  public void setFirmwareFileName(String firmwareFileName) {
    this.firmwareFileName = firmwareFileName;
  }

  /**
   * Returns null whatever the state, since the payload is the byte array rather than a text list.
   */
  public List<String> getBinDatas() {
    return null;
  }

  @Override
  public String cmdCode() {
    return "UPDATE_FIRMWARE";
  }

  @Override
  public Object dataObj() {
    HSFirmwareInfo info = new HSFirmwareInfo();
    info.setFirmwareFileName(firmwareFileName);
    info.setFirmwareBinData("BIN_1");
    return info;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }

  @Override
  public byte[] binBytes() {
    return binBytes;
  }

}
