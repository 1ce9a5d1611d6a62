/*
 * Holds an attendance-check reply with its status, description or error text, business serial
 * number and response code under the given JSON keys.
 */
package com.drararix.pti.pickup.domain.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class CheckWorkAttendanceResponse {
    /**
     * 返回状态
     */
    @JsonProperty("result")
    private String result;

    /**
     * 返回描述或者异常信息
     */
    @JsonProperty("respDesc")
    private String respDesc;

    /**
     * 业务流水号
     */
    @JsonProperty("busiSerial")
    private String busiSerial;

    /**
     * 响应码
     */
    @JsonProperty("respCode")
    private String respCode;

}
