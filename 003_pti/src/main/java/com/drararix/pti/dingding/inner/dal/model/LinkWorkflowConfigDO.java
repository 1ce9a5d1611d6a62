/*
 * Holds one row of the link_workflow_config table, describing a workflow by its category code,
 * process code, type and name.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Setters are generated for every field with no checks, so the category, process code, type or
 * name may each be null.
 */
@Table(name="link_workflow_config")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LinkWorkflowConfigDO extends BaseDO {

	protected String tableId() {
		return "2372";
	}

    /**
     * 锁版本字段
     */
    private Integer lockVersion;

    /**
     * 分类编码
     */
    private String categoryId;

    /**
     * 流程code
     */
    private String processInstanceCode;

    /**
     * 类型
     */
    private String workflowType;

    /**
     * 流程名称
     */
    private String workflowName;

}
