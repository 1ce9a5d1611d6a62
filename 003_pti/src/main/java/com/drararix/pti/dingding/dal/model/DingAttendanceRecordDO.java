/*
 * Lombok @Data bean for one ding_attendance_record row, so getters, setters, equals, hashCode and
 * toString are generated for the fields below.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.time.LocalDateTime;

import javax.persistence.Table;

@Data
@Table(name = "ding_attendance_record")
public class DingAttendanceRecordDO extends BaseDO {

	private Integer lockVersion;

	private String linkCid;

	private String linkEid;

	private Integer eid;

	private String recordId;

	private String recordUid;

	private LocalDateTime workDate;

	private String checkType;

	private String approveId;

	private String procinstId;

	private String planId;

	private String groupId;

	private String locationResult;

	private String timeResult;

	private String sourceType;

	/**
	 * userCheckTime, baseCheckTime and workDate are LocalDateTime, so they carry no time zone or
	 * offset.
	 */
	private LocalDateTime userCheckTime;

	private LocalDateTime baseCheckTime;

	protected String tableId() {
		return "1811";
	}
}
