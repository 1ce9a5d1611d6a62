/*
 * Photo output model returned to callers, holding the application id, registration time,
 * registered image URL, photo guid, owner guid and photo type, mapped by Jackson under the names
 * shown. Every field has a chaining method that returns this, plus a getter and setter. equals and
 * hashCode both use all six fields. toString prints each field on its own indented line, and a
 * null field prints as the text null.
 */
package com.drararix.pti.device.wosdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "照片输出对象")
public class FaceOutput {

  /**
   * 应用id
   */
  @JsonProperty("appId")
  private String appId = null;

  /**
   * Registration time of the photo; its description sits on the getter annotation rather than on
   * the field.
   */
  @JsonProperty("createTime")
  private Date createTime = null;

  /**
   * 注册照url
   */
  @JsonProperty("faceUrl")
  private String faceUrl = null;

  /**
   * 照片guid
   */
  @JsonProperty("guid")
  private String guid = null;

  /**
   * 照片所有者（人员）guid
   */
  @JsonProperty("personGuid")
  private String personGuid = null;

  /**
   * 照片类型 1：RGB；2：红外
   */
  @JsonProperty("type")
  private Byte type = null;

  /**
   * Returns this, so a result can be built in one expression such as new
   * FaceOutput().guid(g).type((byte) 1).
   */
  public FaceOutput appId(String appId) {
    this.appId = appId;
    return this;
  }

  /**
   * 应用id
   *
   * @return appId
   **/
  @ApiModelProperty("应用id")
  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public FaceOutput createTime(Date createTime) {
    this.createTime = createTime;
    return this;
  }

  /**
   * 照片注册时间
   *
   * @return createTime
   **/
  @ApiModelProperty(value = "照片注册时间")
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public FaceOutput faceUrl(String faceUrl) {
    this.faceUrl = faceUrl;
    return this;
  }

  /**
   * 注册照url
   *
   * @return faceUrl
   **/
  @ApiModelProperty("注册照url")
  public String getFaceUrl() {
    return faceUrl;
  }

  public void setFaceUrl(String faceUrl) {
    this.faceUrl = faceUrl;
  }

  public FaceOutput guid(String guid) {
    this.guid = guid;
    return this;
  }

  /**
   * 照片guid
   *
   * @return guid
   **/
  @ApiModelProperty("照片guid")
  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public FaceOutput personGuid(String personGuid) {
    this.personGuid = personGuid;
    return this;
  }

  /**
   * 照片所有者（人员）guid
   *
   * @return personGuid
   **/
  @ApiModelProperty("照片所有者（人员）guid")
  public String getPersonGuid() {
    return personGuid;
  }

  public void setPersonGuid(String personGuid) {
    this.personGuid = personGuid;
  }

  public FaceOutput type(Byte type) {
    this.type = type;
    return this;
  }

  /**
   * 照片类型 1：RGB；2：红外
   *
   * @return type
   **/
  @ApiModelProperty("照片类型 1：RGB；2：红外")
  public Byte getType() {
    return type;
  }

  public void setType(Byte type) {
    this.type = type;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class must match, so a subclass with identical fields still compares unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FaceOutput faceOutput = (FaceOutput) o;
    return Objects.equals(this.appId, faceOutput.appId) &&
        Objects.equals(this.createTime, faceOutput.createTime) &&
        Objects.equals(this.faceUrl, faceOutput.faceUrl) &&
        Objects.equals(this.guid, faceOutput.guid) &&
        Objects.equals(this.personGuid, faceOutput.personGuid) &&
        Objects.equals(this.type, faceOutput.type);
  }

  @Override
  public int hashCode() {
    // Objects.hashCode(type) gives 0 for null and the byte's value otherwise, which Objects.hash
    // then boxes, so objects equal by equals still get equal hashes.
    return Objects.hash(appId, createTime, faceUrl, guid, personGuid, Objects.hashCode(type));
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class FaceOutput {\n");

    sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
    // Date is rendered by its own toString, so this line's text follows the JVM's default time
    // zone.
    sb.append("    createTime: ").append(toIndentedString(createTime)).append("\n");
    sb.append("    faceUrl: ").append(toIndentedString(faceUrl)).append("\n");
    sb.append("    guid: ").append(toIndentedString(guid)).append("\n");
    sb.append("    personGuid: ").append(toIndentedString(personGuid)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces to keep nested values aligned under their
    // field label.
    return o.toString().replace("\n", "\n    ");
  }
}
