/*
 * Gson fills this holder from the backup_number and enroll_data keys, and the is-methods sort a
 * record by its backup number alone.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

public class HSEnrollData {
	@SerializedName("backup_number")
	private int backupNumber;
	@SerializedName("enroll_data")
	private String enrollData;

	public int getBackupNumber() {
		return backupNumber;
	}

	public void setBackupNumber(int backupNumber) {
		this.backupNumber = backupNumber;
	}

	public String getEnrollData() {
		return enrollData;
	}

	public void setEnrollData(String enrollData) {
		this.enrollData = enrollData;
	}

	@Override
	public String toString() {
		return "HSEnrollData [backupNumber=" + backupNumber + ", enrollData=" + enrollData + "]";
	}

	/**
	 * isFp is true for 0 through 9 inclusive, so 9 is its last value and 10 belongs to isPwd;
	 * values outside 0..12, such as -1 or 13, make all four checks false.
	 */
	public boolean isFp() {
		return backupNumber >= 0 && backupNumber <= 9;
	}

	public boolean isFace() {
		return backupNumber == 12;
	}

	public boolean isPwd() {
		return backupNumber == 10;
	}

	public boolean isCard() {
		return backupNumber == 11;
	}
}
