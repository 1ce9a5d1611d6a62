/*
 * Gson binds new_begin, new_end and new_duration to camelCase fields, while type has no
 * annotation, so its key matches the field name.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class DateRange implements Serializable {

    private static final long serialVersionUID = -4930144388668309016L;
    private String type;
    @SerializedName("new_begin")
    private Long newBegin;
    @SerializedName("new_end")
    private Long newEnd;
    @SerializedName("new_duration")
    private Long newDuration;

}
