package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

// 明细
@Data
public class FormOverTimeDetailBO {
//	加班类别（Message；；;
	private String overTimeType;
//	选择日期（Message；；;
	private String startTime;
	/**
	 * Pairs with startTime; a plain string, so date format and order go unchecked here.
	 */
	private String endTime;
	/**
	 * 申请时长适用于带申请时长的类型时必填，选中带申请时长类型时显示并做出‘请填写申请时长’校验，
	 * 如数字12小时时长时，申请时长框值传12，
	 * 如‘8-20时’需计算差值，填值为8
	 */
//	申请时长
	private String applyDuration;
//	工作月度（Message;;;
	private String gzyd;
//	补偿方式
	private String bcfs;
//	需求内容
	private String xqnr;
}
