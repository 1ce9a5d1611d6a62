/*
 * Holds a rest duration and its daily leave items, which Gson fills from the JSON key day_items.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SliceInfo implements Serializable {

    /**
     * The fixed value keeps older serialized forms readable after recompiles.
     */
    private static final long serialVersionUID = -6402985028539012654L;
    /**
     * 休息时长
     */
    private Long duration;


    /**
     * 休息每天假种
     */
    @SerializedName("day_items")
    private List<DayItems> dayItems;

}
