/*
 * Binds the corpid key of the login info's corp part to corpId via @SerializedName.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

/**
 * 登录用户所在企业（get_login_info 的 corp_info）
 */
@Data
public class CorpInfo implements Serializable {
    @SerializedName("corpid")
    private String corpId;
}
