/*
 * Carries one check-in record read from JSON by Gson, with each @SerializedName binding a
 * snake_case key to a camelCase field, and Lombok @Data generating the accessors, equals, hashCode
 * and toString.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class CheckInDataBO implements Serializable {

    /**
     * Keeps the Java-serialized form stable, so changing it stops earlier serialized instances
     * from deserializing.
     */
    private static final long serialVersionUID = 6430005300234660473L;
    @SerializedName("userid")
    private String userId;
    @SerializedName("groupname")
    private String groupName;
    @SerializedName("checkin_type")
    private String checkinType;
    @SerializedName("exception_type")
    private String exceptionType;
    @SerializedName("checkin_time")
    private Long checkinTime;
    @SerializedName("location_title")
    private String locationTitle;
    @SerializedName("location_detail")
    private String locationDetail;
    @SerializedName("wifiname")
    private String wifiName;
    @SerializedName("notes")
    private String notes;
    @SerializedName("wifimac")
    private String wifiMac;
    private Long lat;
    private Long lng;
    @SerializedName("deviceid")
    private String deviceId;
    @SerializedName("sch_checkin_time")
    private Long schCheckinTime;
    @SerializedName("groupid")
    private Integer groupId;
    @SerializedName("schedule_id")
    private Integer scheduleId;

}
