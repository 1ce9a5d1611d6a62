// Stand-in for the maker's library class com.drararix.wx.cp.bean.Gender: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import com.google.gson.annotations.SerializedName;

/** Gender of a WeChat Work member; the code is the value the WeChat Work API uses. */
public enum Gender {
    @SerializedName("1")
    MALE("男", "1"),
    @SerializedName("2")
    FEMALE("女", "2");

    private final String genderName;
    private final String code;

    Gender(String genderName, String code) {
        this.genderName = genderName;
        this.code = code;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getCode() {
        return code;
    }

    /** The gender with this code, or null. */
    public static Gender fromCode(String code) {
        for (Gender g : values()) {
            if (g.code.equals(code)) {
                return g;
            }
        }
        return null;
    }
}
