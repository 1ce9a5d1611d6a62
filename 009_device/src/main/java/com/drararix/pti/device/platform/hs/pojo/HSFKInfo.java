/*
 * Serializable Gson target for details nested under fk_info: supported enroll data kinds, firmware
 * fields, a bin data library and two data version strings.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HSFKInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter and setter hand over this array itself, not a copy, so changing its elements
	 * through either reference changes what this object holds.
	 */
	@SerializedName("supported_enroll_data")
	private String[] supportedEnrollData;

	private String firmware;

	@SerializedName("firmware_filename")
	private String firmwareFilename;

	/**
	 * The Java name differs from the JSON key fk_bin_data_lib, so code that builds or reads the
	 * JSON must use the key, not binLib.
	 */
	@SerializedName("fk_bin_data_lib")
	private String binLib;
	
	@SerializedName("fp_data_ver")
	private String fpDataVer;
	
	@SerializedName("face_data_ver")
	private String faceDataVer;

	public String[] getSupportedEnrollData() {
		return supportedEnrollData;
	}
	
	public void setSupportedEnrollData(String[] supportedEnrollData) {
		this.supportedEnrollData = supportedEnrollData;
	}
	
	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public String getFirmwareFilename() {
		return firmwareFilename;
	}

	public void setFirmwareFilename(String firmwareFilename) {
		this.firmwareFilename = firmwareFilename;
	}

	public String getBinLib() {
		return binLib;
	}

	public void setBinLib(String binLib) {
		this.binLib = binLib;
	}
	
	public String getFpDataVer() {
		return fpDataVer;
	}
	
	public void setFpDataVer(String fpDataVer) {
		this.fpDataVer = fpDataVer;
	}
	
	public String getFaceDataVer() {
		return faceDataVer;
	}
	
	public void setFaceDataVer(String faceDataVer) {
		this.faceDataVer = faceDataVer;
	}
	

}
