/*
 * Serializable holder for a leave control's date range, leave type and slice info. Gson maps the
 * date_range and slice_info JSON keys onto the camelCase fields.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信的请假控件与OA的请假控件对应
 *
 */

@Data
public class AttendanceControl implements Serializable {
    private static final long serialVersionUID = 8308270505825207617L;

    /**
     * 选择的日期范围
     */
    @SerializedName("date_range")
    private DateRange dateRange;

    /**
     * 请假类型
     */
    private Integer type;

    @SerializedName("slice_info")
    private SliceInfo sliceInfo;

}
