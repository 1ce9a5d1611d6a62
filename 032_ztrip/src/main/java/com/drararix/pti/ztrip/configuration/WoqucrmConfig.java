/*
 * Holds settings read from external configuration under the woqucrm prefix: application
 * credentials, a token, an encoding key, identifiers and endpoint addresses for department, user,
 * token and object-data calls. Spring creates one instance, binds each property through its
 * setter, and other beans read the values through the getters. Nothing here validates or
 * transforms a value, and a key absent from configuration leaves its field null.
 */
package com.drararix.pti.ztrip.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "woqucrm")
@Data
public class WoqucrmConfig {

	/**
	 * Each field maps to woqucrm plus its own name, so woqucrm.code-url fills codeUrl.
	 */
	private String appId;
	/**
	 * The bound key follows this spelling exactly, as woqucrm.app-sercret, and a key spelled
	 * otherwise leaves the field null.
	 */
	private String appSercret;
	private String token;
	private String encodingAESKey;
	private String perAuthCode;
	private String codeUrl;
	private String objectDataUrl;
	private String corpAccessTokenUrl;
	private String corpRefreshTokenUrl;
	private String codeRedirectUrl;
	private String openUserId;
	private String apiName;
	private String departmentAddUrl;
	private String departmentUpdateUrl;
	private String departmentSetStatusUrl;
	private String userAddUrl;
	private String userUpdateUrl;
	private String userSetStatusUrl;
	private String departmentListUrl;
	/**
	 * This name has no Url suffix, so its key is woqucrm.department-detail.
	 */
	private String departmentDetail;
	private String userGetInfoUrl;
	private String userGetInfoByMobileUrl;
	public String getAppId() {
		return appId;
	}
	public String getAppSercret() {
		return appSercret;
	}
	public String getToken() {
		return token;
	}
	public String getEncodingAESKey() {
		return encodingAESKey;
	}
	public String getPerAuthCode() {
		return perAuthCode;
	}
	public String getCodeUrl() {
		return codeUrl;
	}
	public String getObjectDataUrl() {
		return objectDataUrl;
	}
	public String getCorpAccessTokenUrl() {
		return corpAccessTokenUrl;
	}
	public String getCorpRefreshTokenUrl() {
		return corpRefreshTokenUrl;
	}
	public String getCodeRedirectUrl() {
		return codeRedirectUrl;
	}
	public String getOpenUserId() {
		return openUserId;
	}
	public String getApiName() {
		return apiName;
	}
	public String getDepartmentAddUrl() {
		return departmentAddUrl;
	}
	public String getDepartmentUpdateUrl() {
		return departmentUpdateUrl;
	}
	public String getDepartmentSetStatusUrl() {
		return departmentSetStatusUrl;
	}
	public String getUserAddUrl() {
		return userAddUrl;
	}
	public String getUserUpdateUrl() {
		return userUpdateUrl;
	}
	public String getUserSetStatusUrl() {
		return userSetStatusUrl;
	}
	public String getDepartmentListUrl() {
		return departmentListUrl;
	}
	public String getDepartmentDetail() {
		return departmentDetail;
	}
	public String getUserGetInfoUrl() {
		return userGetInfoUrl;
	}
	public String getUserGetInfoByMobileUrl() {
		return userGetInfoByMobileUrl;
	}
	/**
	 * The binder calls these setters at startup, and the class has no binding constructor, so
	 * removing a setter stops that property from being bound.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppSercret(String appSercret) {
		this.appSercret = appSercret;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setEncodingAESKey(String encodingAESKey) {
		this.encodingAESKey = encodingAESKey;
	}
	public void setPerAuthCode(String perAuthCode) {
		this.perAuthCode = perAuthCode;
	}
	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}
	public void setObjectDataUrl(String objectDataUrl) {
		this.objectDataUrl = objectDataUrl;
	}
	public void setCorpAccessTokenUrl(String corpAccessTokenUrl) {
		this.corpAccessTokenUrl = corpAccessTokenUrl;
	}
	public void setCorpRefreshTokenUrl(String corpRefreshTokenUrl) {
		this.corpRefreshTokenUrl = corpRefreshTokenUrl;
	}
	public void setCodeRedirectUrl(String codeRedirectUrl) {
		this.codeRedirectUrl = codeRedirectUrl;
	}
	public void setOpenUserId(String openUserId) {
		this.openUserId = openUserId;
	}
	public void setApiName(String apiName) {
		this.apiName = apiName;
	}
	public void setDepartmentAddUrl(String departmentAddUrl) {
		this.departmentAddUrl = departmentAddUrl;
	}
	public void setDepartmentUpdateUrl(String departmentUpdateUrl) {
		this.departmentUpdateUrl = departmentUpdateUrl;
	}
	public void setDepartmentSetStatusUrl(String departmentSetStatusUrl) {
		this.departmentSetStatusUrl = departmentSetStatusUrl;
	}
	public void setUserAddUrl(String userAddUrl) {
		this.userAddUrl = userAddUrl;
	}
	public void setUserUpdateUrl(String userUpdateUrl) {
		this.userUpdateUrl = userUpdateUrl;
	}
	public void setUserSetStatusUrl(String userSetStatusUrl) {
		this.userSetStatusUrl = userSetStatusUrl;
	}
	public void setDepartmentListUrl(String departmentListUrl) {
		this.departmentListUrl = departmentListUrl;
	}
	public void setDepartmentDetail(String departmentDetail) {
		this.departmentDetail = departmentDetail;
	}
	public void setUserGetInfoUrl(String userGetInfoUrl) {
		this.userGetInfoUrl = userGetInfoUrl;
	}
	public void setUserGetInfoByMobileUrl(String userGetInfoByMobileUrl) {
		this.userGetInfoByMobileUrl = userGetInfoByMobileUrl;
	}
	
	
	
}
