/*
 * Gson target for a user id list: how many ids, the size of each, and all ids packed into a single
 * string.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

public class HSGetUserIdListData {
    /**
     * Both counts are boxed, so an absent JSON key gives null rather than 0, and unboxing without
     * a check throws.
     */
    @SerializedName("user_id_count")
    private Integer userIdCount;
    @SerializedName("one_user_id_size")
    private Integer oneUserIdSize;
    @HSBinData(index = 1)
    @SerializedName("user_id_array")
    private String userIdArray;

    public Integer getUserIdCount() {
        return userIdCount;
    }

    public void setUserIdCount(Integer userIdCount) {
        this.userIdCount = userIdCount;
    }

    public Integer getOneUserIdSize() {
        return oneUserIdSize;
    }

    public void setOneUserIdSize(Integer oneUserIdSize) {
        this.oneUserIdSize = oneUserIdSize;
    }

    public String getUserIdArray() {
        return userIdArray;
    }

    public void setUserIdArray(String userIdArray) {
        this.userIdArray = userIdArray;
    }
}
