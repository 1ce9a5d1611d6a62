/*
 * Photo input model that carries a face image as base64 text or a URL, the owning person's guid
 * and an extension data object, mapped by Jackson under the JSON names shown. Three of the fields
 * get a chaining method that returns this, beside its getter and setter. equals, hashCode and
 * toString all cover the same four fields. toString nests the extension object's own multi-line
 * text through toIndentedString.
 */
package com.drararix.pti.device.wosdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "照片入参")
public class FaceInput {

  /**
   * 照片base64
   */
  @JsonProperty("base64")
  private String base64 = null;

  /**
   * 照片所有者（人员）guid
   */
  @JsonProperty("personGuid")
  private String personGuid = null;

  /**
   * 照片url
   */
  @JsonProperty("url")
  private String url = null;


  /**
   * Has no chaining method, only a getter and setter; equality and hashing depend on that class's
   * own equals and hashCode.
   */
  @JsonProperty("bizData")
  private FaceBizDataInput bizData;

  /**
   * Returns the same instance so calls chain, for example new FaceInput().base64(b).personGuid(g).
   */
  public FaceInput base64(String base64) {
    this.base64 = base64;
    return this;
  }

  /**
   * 照片base64
   *
   * @return base64
   **/
  @ApiModelProperty("照片base64")
  public String getBase64() {
    return base64;
  }

  public void setBase64(String base64) {
    this.base64 = base64;
  }

  public FaceInput personGuid(String personGuid) {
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

  public FaceInput url(String url) {
    this.url = url;
    return this;
  }

  /**
   * 照片url
   *
   * @return url
   **/
  @ApiModelProperty("照片url")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public FaceBizDataInput getBizData() {
    return bizData;
  }

  public void setBizData(FaceBizDataInput bizData) {
    this.bizData = bizData;
  }

  @ApiModelProperty("照片扩展字段")
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // plain FaceInput.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FaceInput faceInput = (FaceInput) o;
    return Objects.equals(this.base64, faceInput.base64) &&
        Objects.equals(this.personGuid, faceInput.personGuid) &&
        Objects.equals(this.url, faceInput.url) &&
        Objects.equals(this.bizData, faceInput.bizData);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects share a hash code; a field
    // added to one method must be added to the other.
    return Objects.hash(base64, personGuid, url, bizData);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class FaceInput {\n");

    sb.append("    base64: ").append(toIndentedString(base64)).append("\n");
    sb.append("    personGuid: ").append(toIndentedString(personGuid)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    bizData: ").append(toIndentedString(bizData)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so nested output lines up under its label, for example "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
