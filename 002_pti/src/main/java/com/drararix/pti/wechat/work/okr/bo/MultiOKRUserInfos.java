/*
 * Gson maps a JSON object's UserInfos array into this list, and Lombok supplies the accessors.
 */
package com.drararix.pti.wechat.work.okr.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

/**
 * @Description 多部门OKR员工信息
 */
@Data
public class MultiOKRUserInfos {

    /**
     * The list stays null when the key is absent.
     */
    @SerializedName("UserInfos")
    private List<OKRUserInfo> userInfos;


    public MultiOKRUserInfos() {
    }
}
