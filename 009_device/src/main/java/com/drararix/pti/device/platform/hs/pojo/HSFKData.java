/*
 * Serializable record that Gson fills from the fk_name, fk_time and fk_info keys, nesting an
 * HSFKInfo object.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HSFKData implements Serializable {

	/**
	 * A fixed value keeps Java serialization compatible across rebuilds of an unchanged class.
	 */
	private static final long serialVersionUID = -3574858684139847744L;

	@SerializedName("fk_name")
	private String fkName;
	
	@SerializedName("fk_time")
	private String fkTime;
	
	@SerializedName("fk_info")
	private HSFKInfo fkInfo;
	
	private long createTime;

	public String getFkName() {
		return fkName;
	}

	public void setFkName(String fkName) {
		this.fkName = fkName;
	}

	public String getFkTime() {
		return fkTime;
	}

	public void setFkTime(String fkTime) {
		this.fkTime = fkTime;
	}

	public HSFKInfo getFkInfo() {
		return fkInfo;
	}

	public void setFkInfo(HSFKInfo fkInfo) {
		this.fkInfo = fkInfo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
