/*
 * Carries a login result mapped from JSON through the Gson names user_info, corp_info, errcode,
 * errmsg and usertype. Shortcut getters reach into the nested user and corp objects and return
 * null when a section is missing.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.codec.binary.StringUtils;

public class LoginInfo implements Serializable {

	private static final long serialVersionUID = -8209009845001575199L;

	@SerializedName("user_info")
	private UserInfo userInfo;

	@SerializedName("corp_info")
	private CorpInfo corpInfo;

	@SerializedName("errcode")
	private String errCode;

	@SerializedName("errmsg")
	private String errMsg;

	/**
	 * 登录用户的类别
	 */
	@SerializedName("usertype")
	private Integer usertype;

	/**
	 * 是否成功
	 *
	 * @return boolean
	 */
	public boolean isSuccess() {
		// Success means errcode is absent or exactly "0". StringUtils.equals compares null-safely,
		// so a missing errcode gives true and "1" gives false.
		return errCode == null || StringUtils.equals(errCode, "0");
	}

	/**
	 * 获取企业ID
	 */
	public String getCorpId() {
		// Returns null instead of throwing when corp_info was absent from the parsed data.
		return corpInfo == null ? null : corpInfo.getCorpId();
	}

	/**
	 * 获取用户ID
	 */
	public String getUserId() {
		// Returns null when user_info was absent, rather than failing on the nested lookup.
		return userInfo == null ? null : userInfo.getUserId();
	}

	/**
	 * 获取用户名称
	 */
	public String getName() {
		return userInfo == null ? null : userInfo.getName();
	}


	public UserInfo getUserInfo() {
		return userInfo;
	}

	public CorpInfo getCorpInfo() {
		return corpInfo;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public Integer getUsertype() {
		return usertype;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setCorpInfo(CorpInfo corpInfo) {
		this.corpInfo = corpInfo;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setUsertype(Integer usertype) {
		this.usertype = usertype;
	}
}
