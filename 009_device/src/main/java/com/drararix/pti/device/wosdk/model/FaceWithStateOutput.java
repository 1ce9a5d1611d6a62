/*
 * Carries one photo with its registration and delivery state as a JSON-mapped bean whose nine
 * fields are each set through a chainable method or a plain setter. Jackson reads and writes the
 * fields through their @JsonProperty annotations, whose keys match the field names, while Swagger
 * documents the getters. Equality, hashing and the text form all use the same nine fields, so two
 * outputs built with identical values compare equal, hash alike and print alike.
 */
package com.drararix.pti.device.wosdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "照片及其状态信息输出对象")
public class FaceWithStateOutput {

    /**
     * Every field starts null and nothing validates or defaults values, so readers of an unset
     * output get null rather than empty strings or zero.
     */
    @JsonProperty("appId")
    private String appId = null;

    @JsonProperty("createTime")
    private Date createTime = null;

    @JsonProperty("faceUrl")
    private String faceUrl = null;

    @JsonProperty("guid")
    private String guid = null;

    @JsonProperty("personGuid")
    private String personGuid = null;

    @JsonProperty("type")
    private Byte type = null;

    @JsonProperty("faceGuid")
    private String faceGuid = null;

    @JsonProperty("state")
    private Byte state = null;

    @JsonProperty("msg")
    private String msg = null;

    /**
     * Assigns and returns this so calls chain, e.g. new FaceWithStateOutput().appId(a).guid(g)
     * sets two fields in one expression; the other fluent methods below behave the same way.
     */
    public FaceWithStateOutput appId(String appId) {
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

    public FaceWithStateOutput createTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * 照片注册时间
     *
     * @return createTime
     **/
    @ApiModelProperty("照片注册时间")
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public FaceWithStateOutput faceUrl(String faceUrl) {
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

    public FaceWithStateOutput guid(String guid) {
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

    public FaceWithStateOutput personGuid(String personGuid) {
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

    /**
     * Accepts any Byte without a range check, so values other than the documented 1 and 2 are
     * stored as given.
     */
    public FaceWithStateOutput type(Byte type) {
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


    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance;
     * fields are compared with Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FaceWithStateOutput faceOutput = (FaceWithStateOutput) o;
        return Objects.equals(appId, faceOutput.appId) &&
                Objects.equals(createTime, faceOutput.createTime) &&
                Objects.equals(faceUrl, faceOutput.faceUrl) &&
                Objects.equals(guid, faceOutput.guid) &&
                Objects.equals(personGuid, faceOutput.personGuid) &&
                Objects.equals(type, faceOutput.type) &&
                Objects.equals(faceGuid, faceOutput.faceGuid) &&
                Objects.equals(state, faceOutput.state) &&
                Objects.equals(msg, faceOutput.msg);
    }

    /**
     * Hashes the same nine fields that equals compares, so equal objects get equal hash codes;
     * changing a field after the object is placed in a hash set or map changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(appId, createTime, faceUrl, guid, personGuid, type, faceGuid, state, msg);
    }


    /**
     * Builds a block with one labelled field per line, passing each value through toIndentedString
     * so nested multi-line values stay aligned under their label.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FaceOutput {\n");

        sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
        sb.append("    createTime: ").append(toIndentedString(createTime)).append("\n");
        sb.append("    faceUrl: ").append(toIndentedString(faceUrl)).append("\n");
        sb.append("    guid: ").append(toIndentedString(guid)).append("\n");
        sb.append("    personGuid: ").append(toIndentedString(personGuid)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    faceGuid: ").append(toIndentedString(faceGuid)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    msg: ").append(toIndentedString(msg)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // A value whose text is "a\nb" becomes "a\n    b", lining up continuation lines with the
        // four-space field indent.
        return o.toString().replace("\n", "\n    ");
    }

    public FaceWithStateOutput faceGuid(String faceGuid) {
        this.faceGuid = faceGuid;
        return this;
    }

    /**
     * @return faceGuid
     **/
    @ApiModelProperty("注册照url")
    public String getFaceGuid() {
        return faceGuid;
    }

    public void setFaceGuid(String faceGuid) {
        this.faceGuid = faceGuid;
    }

    /**
     * Stores any Byte without checking it against the documented states 1 to 4; nothing in this
     * class moves a photo from one state to another.
     */
    public FaceWithStateOutput state(Byte state) {
        this.state = state;
        return this;
    }

    /**
     * 下发状态  1:待下发 2:待删除 3:注册成功 4:注册失败
     *
     * @return state
     **/
    @ApiModelProperty("下发状态  1:待下发 2:待删除 3:注册成功 4:注册失败")
    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public FaceWithStateOutput msg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * 备注消息
     *
     * @return msg
     **/
    @ApiModelProperty("备注消息")
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
