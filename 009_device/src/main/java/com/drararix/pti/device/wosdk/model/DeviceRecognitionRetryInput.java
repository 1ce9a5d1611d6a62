/*
 * Request body for resending a device's recognition records, mapped by Jackson under the JSON
 * names given on each field. Lombok generates the getters, setters, equals, hashCode, toString and
 * the no-argument constructor. The two hand-written constructors fill the device key and the
 * start/end window, and one also fills the person guid. Every field not passed stays null.
 */
package com.drararix.pti.device.wosdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "设备识别记录重传")
@Data
@NoArgsConstructor
public class DeviceRecognitionRetryInput {

  /**
   * 人员guid
   */
  @JsonProperty("personGuid")
  private String personGuid = null;

  /**
   * 设备编码key
   */
  @JsonProperty("deviceKey")
  private String deviceKey = null;

  /**
   * 识别类型
   */
  @JsonProperty("recognitionType")
  private Integer recognitionType = null;

  /**
   * 识别方式
   */
  @JsonProperty("recMode")
  private Integer recMode = null;

  /**
   * 活体验证
   */
  @JsonProperty("aliveType")
  private Integer aliveType = null;

  /**
   * 通行结果
   */
  @JsonProperty("passTimeType")
  private Integer passTimeType = null;

  /**
   * 权限结果
   */
  @JsonProperty("permissionTimeType")
  private Integer permissionTimeType = null;

  /**
   * 开始时间
   */
  @JsonProperty("startTime")
  private Long startTime = null;

  /**
   * 结束时间
   */
  @JsonProperty("endTime")
  private Long endTime = null;

    /**
     * Filters only by device and time window; the person guid and all the type filters stay null.
     */
    public DeviceRecognitionRetryInput(String deviceKey, Long startTime, Long endTime) {
        this.deviceKey = deviceKey;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The device key comes before the person guid, and both are Strings, so swapping the arguments
     * still compiles but silently fills the wrong fields.
     */
    public DeviceRecognitionRetryInput(String deviceKey, String personGuid, Long startTime, Long endTime) {
        this.personGuid = personGuid;
        this.deviceKey = deviceKey;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
