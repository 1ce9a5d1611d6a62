/*
 * Gson maps a callback's data object onto these fields, using @SerializedName to match its
 * capitalized JSON keys, and Lombok generates the accessors.
 */
package com.drararix.pti.dingding.domain.dto.callback;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

/**
 * @program: pti
 * @description: 钉钉回调请求中的data数据
 **/
@Data
public class DingEventDataDTO {

    //事件类型
    @SerializedName(value = "EventType")
    private String eventType;

    //回调时间戳
    @SerializedName(value = "TimeStamp")
    private Long timestamp;

    //变更人员id
    @SerializedName(value = "UserId")
    private List<String> userIdList;

    @SerializedName(value = "CorpId")
    private String corpId;

    /**
     * DeptId is read as a list of ids, the same way as UserId.
     */
    @SerializedName(value = "DeptId")
    private List<String> deptIdList;

}
