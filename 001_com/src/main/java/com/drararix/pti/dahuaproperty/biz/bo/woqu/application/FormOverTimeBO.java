package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

import java.util.List;

// 加班流程
@Data
public class FormOverTimeBO extends ParentFormBO{
	// 备注
	private String formName;
	// 加班类别
	private String applyType;
	// 操作人工号
	private String operatorEmployeeCode;
	// 加班时间段
	private String overtimemonth;
	// 加班时长
	private String overtimesum;
	// 总共工时
	private String zonggongshi;
	// 加班天数（含节假日）
	private String jiabantianshu;
	// 操作人bid表单bid
	private String formDataBid;
	// 明细
	private List<FormOverTimeDetailBO> details;
	// 附件
	private List<FormFileBO> files;
}
