package com.drararix.pti.folivora.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * One row per failed sync of a company, department or employee, keeping the linked party's own
 * error code and message.
 */
@Data
@Table(name = "org_sync_err")
public class OrgSyncErrDO extends BaseDO {

	/**
	 * 关联公司id
	 */
	private String linkCompanyBid;

	/**
	 * 部门id
	 */
	private Integer did;
	/**
	 * 员工id
	 */
	private Integer eid;
	/**
	 * 联系方式
	 */
	private String phone;

	/**
	 * 关联企业id
	 */
	private String linkCid;
	/**
	 * 关联 部门id
	 */
	private String linkDid;
	/**
	 * 关联 员工id
	 */
	private String linkEid;
	/**
	 * 公司名 / 编组
	 */
	private String cname;
	/**
	 * 人事系统 部门名称
	 */
	private String dname;
	/**
	 * 员工名称
	 */
	private String ename;
	/**
	 * 类型枚举
	 */
	private String typeEnum;
	/**
	 * 错误类型
	 */
	private String errType;
	/**
	 * 关联方提供的错误码
	 */
	private String errCode;
	/**
	 * 关联方提供的错误信息
	 */
	private String errMsg;
	/**
	 * 同步处理状态
	 */
	private String dealStatus;


	/**
	 * Constant for this class, distinct from the value OrgSyncRecordDO returns.
	 */
	@Override
	protected String tableId() {
		return "1654";
	}
}
