/*
 * Holds one log entry with numeric user, verify and io mode fields and a Date, all set at
 * construction.
 */
package com.drararix.pti.device.platform.hs.pojo;

import java.util.Date;

public class HSOneLogDTO {
	private Integer	userId;
	private Integer	verifyMode;
	private Integer ioMode;
	/**
	 * Getter and setter share this Date instance, so mutating a returned Date changes this object
	 * too.
	 */
	private Date 	logDate;
	
	public HSOneLogDTO(Integer userId, Integer verifyMode, Integer ioMode, Date logDate) {
		super();
		this.userId = userId;
		this.verifyMode = verifyMode;
		this.ioMode = ioMode;
		this.logDate = logDate;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getVerifyMode() {
		return verifyMode;
	}
	public void setVerifyMode(Integer verifyMode) {
		this.verifyMode = verifyMode;
	}
	public Integer getIoMode() {
		return ioMode;
	}
	public void setIoMode(Integer ioMode) {
		this.ioMode = ioMode;
	}
	public Date getLogDate() {
		return logDate;
	}
	public void setLogDate(Date logDate) {
		this.logDate = logDate;
	}
	
	
}
