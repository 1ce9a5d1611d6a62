/*
 * Holds one row of the link_emp_file table, pairing a third-party person and file BID under a
 * connector LCID with a space ID and a file ID.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Lombok-generated toString lists only the fields declared in this class and leaves out those
 * inherited from BaseDO.
 */
@Table(name="link_emp_file")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LinkEmpFileDO extends BaseDO {

	protected String tableId() {
		return "2329";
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
     * 钉钉空间 ID
     */
    private String spaceId;

    /**
     * 钉钉文件 ID
     */
    private String fileId;

}
