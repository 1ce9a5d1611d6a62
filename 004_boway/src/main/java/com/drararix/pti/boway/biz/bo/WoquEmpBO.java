package com.drararix.pti.boway.biz.bo;

import com.drararix.pti.boway.biz.enums.OperationEnum;
import lombok.Data;

@Data
public class WoquEmpBO {
	/**
	 * Boxed types keep an unset id as null rather than 0.
	 */
	private Long cid;
	private Integer eid;
	/** 所在部门 */
	private Integer did;
	/**
	 * 所在部门名称，需要管理后台对应的根节点
	 * 存did name中间以"/"隔开
	 */
	private String didName;
	/** 员工 bid */
	private String empBid;
	/** 性别 */
	private String gender;
	/** 出生日期 */
	private String dateOfBirth;
	/** 个人识别号 员工工号 工号*/
	private String employeeNumber;
	/** 姓 */
	private String lastName;
	/** 名 */
	private String firstName;
	/** 籍贯 */
	private String originalPlace;
	/** 工作城市 */
	private String workingCity;
	/** 全名 */
	private String fullName;
	/** 单位 */
	private String unitCode;
	/** 工作程序 */
	private String workingProcedure;
	/** 人员类别 */
	private String personnelCategory;
	/** 聘用状态 */
	private String hiringStatus;
	/** 离职时间 */
	private String gmtLeave;
	/** 业务组 */
	private String businessGroupCode;
	/** 岗位薪级 */
	private String jobDescription;
	/** 岗位bid */
	private String positionBid;
	/** 职务 */
	private String jobGrade;
	/** 婚姻状况 */
	private String maritalStatus;
	/** 国籍 */
	private String nationality;
	/** 视同工龄起算日期 */
	private String seniorityDate;
	/** 公司电子邮箱 */
	private String companyEmailAddress;
	/** 证件类型 */
	private String identificationType;
	/** 证件号码 */
	private String identityCode;
	/** 交易类型 */
	private String transactionType;
	/** 电话号码 */
	private String mobileNumber;
	/** 操作类型 */
	private OperationEnum operationEnum;
	/** 直接上级 */
	private String directReportTo;
	/** 第一次入职时间 */
	private String dateOfJoin;
	/** 是否开通登录账号 */
	private Integer autoCreateUser;
	/** 默认角色 */
	private String defaultRoleBids;
	/** 休假统计地点 */
	private String qjtslx;
	/** 员工id */
	private String ygidcode;
	/** 员工归属地 */
	private String yggzdd;
	/** 全局唯一身份标识 */
	private String emplId;
}
