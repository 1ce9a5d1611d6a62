/*
 * Persistent record mapped to the link_workflow_instance table on top of BaseDO, holding workflow
 * ids, link data text, an error message, an execution status, a send counter and a lock version;
 * Lombok @Data generates its accessors.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "link_workflow_instance")
public class LinkWorkflowInstanceDO extends BaseDO {

    @Override
    protected String tableId() {
        return "2371";
    }

    private Integer lockVersion;

    private String linkWorkflowId;

    private String wqWorkflowId;

    private String linkData;

    private String errMsg;

    private String execStatus;

    private Integer sendTimes;
}
