package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

import java.util.List;

// 休假流程
@Data
public class FormLeaveBO extends ParentFormBO{
	// 休假类型
	private String leaveType;
	// 备注
	private String formName;
	//休假 - 开始日期（Message；；;
	private String mxleave ;
	//时长（小时）（Message;Double;;
	private String leavehourssum;
	//开始日期（日）（Message；；;
	private String mxleaveday;
	//时长（天）（Message;Double;;
	private String leavedaysum;
	// 请假事由
	private String leaveReason;
	// 备注说明
	private String remarks;
	// 操作人工号
	private String operatorEmployeeCode;
	// 操作人bid表单bid
	private String formDataBid;
	// 明细
	private List<FormLeaveDetailBO> details;
	// 附件
	private List<FormFileBO> files;
}
