/*
 * Gson maps one log entry from JSON: user id, verify mode, io mode, time and an image, all strings
 * except verify_mode.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

public class HSGlog {
	@SerializedName("user_id")
	private String userId;
	@SerializedName("verify_mode")
	private Integer verifyMode;
	/**
	 * io_mode is read as a String here, while HSOneLogDTO stores the io mode as an Integer, so
	 * moving between them needs a conversion.
	 */
	@SerializedName("io_mode")
	private String ioMode;
	@SerializedName("io_time")
	private String ioTime;
	@HSBinData(index = 1)
	@SerializedName("log_image")
	private String logImage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getVerifyMode() {
		return verifyMode;
	}

	public void setVerifyMode(Integer verifyMode) {
		this.verifyMode = verifyMode;
	}

	public String getIoMode() {
		return ioMode;
	}

	public void setIoMode(String ioMode) {
		this.ioMode = ioMode;
	}

	public String getIoTime() {
		return ioTime;
	}

	public void setIoTime(String ioTime) {
		this.ioTime = ioTime;
	}

	public String getLogImage() {
		return logImage;
	}

	public void setLogImage(String logImage) {
		this.logImage = logImage;
	}

	@Override
	public String toString() {
		// The whole logImage string goes into the result, so printing a record with a large image
		// makes a long line.
		return "HSGlog [userId=" + userId + ", verifyMode=" + verifyMode + ", ioMode=" + ioMode + ", ioTime=" + ioTime
				+ ", logImage=" + logImage + "]";
	}

}
