/*
 * Gson target for a batch of logs: a count, a per-entry size and the entries packed into one
 * string.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

public class HSGetLogData {
	/**
	 * Boxed Integer rather than int, so a missing key leaves null and callers must check before
	 * unboxing.
	 */
	@SerializedName("log_count")
	private Integer logCount;
	@SerializedName("one_log_size")
	private Integer oneLogSize;
	@HSBinData(index = 1)
	@SerializedName("log_array")
	private String logArray;

	public Integer getLogCount() {
		return logCount;
	}

	public void setLogCount(Integer logCount) {
		this.logCount = logCount;
	}

	public Integer getOneLogSize() {
		return oneLogSize;
	}

	public void setOneLogSize(Integer oneLogSize) {
		this.oneLogSize = oneLogSize;
	}

	public String getLogArray() {
		return logArray;
	}

	public void setLogArray(String logArray) {
		this.logArray = logArray;
	}

	@Override
	public String toString() {
		return "HSGetLogData [logCount=" + logCount + ", oneLogSize=" + oneLogSize + ", logArray=" + logArray + "]";
	}
}
