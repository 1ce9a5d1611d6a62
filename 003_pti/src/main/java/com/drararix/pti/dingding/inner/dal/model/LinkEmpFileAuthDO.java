/*
 * Holds one row of the link_emp_file_auth table: a connector LCID, a third-party person and file
 * BID, a media ID, and when that authorization expires.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name="link_emp_file_auth")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LinkEmpFileAuthDO extends BaseDO {

	/**
	 * Returns a constant identifier string that differs from the one returned by each of the other
	 * data classes here.
	 */
	protected String tableId() {
		return "2328";
	}

    /**
     * 锁版本字段
     */
    private Integer lockVersion;

    /**
     * 连接器 LCID
     */
    private String linkCid;

    /**
     * 第三方人员 BID
     */
    private String linkEid;

    /**
     * 第三方文件 BID
     */
    private String fileBid;

    /**
     * MediaId
     */
    private String mediaId;

    /**
     * 过期时间
     */
    private LocalDateTime gmtAuthExpired;

}
