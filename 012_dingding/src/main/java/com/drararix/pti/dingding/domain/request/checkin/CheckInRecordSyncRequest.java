/*
 * Carries a check-in record sync request: a start and end time as strings, the employee codes to
 * cover and a company id.
 */
package com.drararix.pti.dingding.domain.request.checkin;

import lombok.Data;

import java.util.List;

@Data
public class CheckInRecordSyncRequest {

	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 员工工号
	 */
	private List<String> employeeCodes;
	/**
	 * 公司id
	 */
	private Long paramCid;
}
