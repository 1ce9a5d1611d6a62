/*
 * Builds a user-info command whose binary attachments are kept apart from the serialized data.
 * addEnrollData and addUserPhoto append each payload to one shared binDatas list and replace it in
 * the data with a BIN_n tag, where n is its 1-based position. dataObj then copies the fields into
 * an HSUserInfo, and binDatas hands over the payloads in tag order.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.google.gson.annotations.Expose;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.hs.cons.ResponseCode;
import com.drararix.pti.device.platform.hs.pojo.HSEnrollData;
import com.drararix.pti.device.platform.hs.pojo.HSUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HSSetUserInfoCmd extends HSAbstractCmd {

  private String userId;

  private String userName;

  private String userPrivilege;

  private String userPhoto;

  private String userPass;

  @Expose(serialize = false,deserialize = false)
  private List<HSEnrollData> enrollDatas;

  @Expose(serialize = false,deserialize = false)
  private List<String> binDatas;

  public List<HSEnrollData> getEnrollDatas() {
    return enrollDatas;
  }

  public void addEnrollData(HSEnrollData enrollData) {
    // Both lists are created on first use. binDatas may already exist if addUserPhoto ran first,
    // so it is created only when absent.
    if (this.enrollDatas == null) {
      this.enrollDatas = new ArrayList<>();
      if (this.binDatas == null) {
        this.binDatas = new ArrayList<>();
      }
    }
    // The payload is added before the tag is built. So the first attachment is BIN_1, and enroll
    // data added after a photo gets BIN_2.
    binDatas.add(enrollData.getEnrollData());
    enrollData.setEnrollData("BIN_"+binDatas.size());
    this.enrollDatas.add(enrollData);
  }

  public void addUserPhoto(String userPhoto) {
    if (this.binDatas == null) {
      this.binDatas = new ArrayList<>();
    }
    // A blank photo adds no payload and leaves an empty tag, which dataObj turns into null.
    if(StringUtils.isNotBlank(userPhoto)){
      binDatas.add(userPhoto);
      this.userPhoto = "BIN_" + binDatas.size();
    }else {
      this.userPhoto = "";
    }
  }

  @Override
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserPrivilege() {
    return userPrivilege;
  }

  public void setUserPrivilege(String userPrivilege) {
    this.userPrivilege = userPrivilege;
  }

  @Override
  public String cmdCode() {
    return ResponseCode.SET_USER_INFO.name();
  }

  public String getUserPhoto() {
    return userPhoto;
  }

  public void setUserPhoto(String userPhoto) {
    this.userPhoto = userPhoto;
  }

  public String getUserPass() {
    return userPass;
  }

  public void setUserPass(String userPass) {
    this.userPass = userPass;
  }

  @Override
  public Object dataObj() {
    HSUserInfo userInfo = new HSUserInfo();
    userInfo.setUserId(userId);
    userInfo.setUserName(userName);
    userInfo.setUserPrivilege(userPrivilege);
    userInfo.setEnrollDataArray(enrollDatas);
    userInfo.setUserPhoto(StringUtils.isBlank(userPhoto)?null:userPhoto);
    // A blank password is replaced by a fixed default value.
    userInfo.setUserPass(Argument.isBlank(userPass)?"123456":userPass);
    return userInfo;
  }

  @Override
  public List<String> binDatas() {
    // Returns the live list, or null if no payload was ever added.
    return binDatas;
  }

}
