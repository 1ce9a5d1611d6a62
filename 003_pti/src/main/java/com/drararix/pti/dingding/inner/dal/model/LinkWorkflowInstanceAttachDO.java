/*
 * Holds one row of the link_workflow_instance_attach table, linking a link_workflow_instance BID
 * to a workflow_instance BID.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Lombok-generated equals and hashCode compare the lock version and both BIDs, and ignore any
 * BaseDO fields.
 */
@Table(name="link_workflow_instance_attach")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LinkWorkflowInstanceAttachDO extends BaseDO {

	protected String tableId() {
		return "2392";
	}

    /**
     * 锁版本字段
     */
    private Integer lockVersion;

    /**
     * link_workflow_instance BID
     */
    private String linkWorkflowId;

    /**
     * workflow_instance BID
     */
    private String wqWorkflowId;

}
