/*
 * Sends one enrollment record for a user. The data map names the user, the backup number and a
 * BIN_1 tag, and binDatas returns the single text payload that the tag refers to.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.google.gson.annotations.Expose;
import com.drararix.pti.device.platform.hs.cons.ResponseCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSSetEnrollDataCmd extends HSAbstractCmd {

  private String userId;

  private int backupNumber;

  /**
   * Expose with serialize and deserialize set to false keeps this field out of Gson output when
   * Gson honours Expose. The payload then travels only through binDatas.
   */
  @Expose(serialize = false,deserialize = false)
  private String binData;

  @Override
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public int getBackupNumber() {
    return backupNumber;
  }

  public void setBackupNumber(int backupNumber) {
    this.backupNumber = backupNumber;
  }

  public String getBinData() {
    return binData;
  }

  public void setBinData(String binData) {
    this.binData = binData;
  }

  @Override
  public String cmdCode() {
    return ResponseCode.SET_ENROLL_DATA.name();
  }

  @Override
  public Object dataObj() {
    Map<String,String> params = new HashMap<>();
    params.put("user_id",userId);
    // The number is sent as text, so 3 becomes "3".
    params.put("backup_number",backupNumber+"");
    params.put("enroll_data","BIN_1");
    return params;
  }

  @Override
  public List<String> binDatas() {
    // The result is always a one-element list, even when binData is null, so the first element
    // matches the BIN_1 tag.
    List<String> list = new ArrayList<>();
    list.add(binData);
    return list;
  }
}
