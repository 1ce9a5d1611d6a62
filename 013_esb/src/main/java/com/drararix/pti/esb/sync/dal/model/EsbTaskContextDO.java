/*
 * Maps one esb_task_context row, storing a context value string under a plan bid and a task bid.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 服务于task
 */
@Data
@Table(name = "esb_task_context")
public class EsbTaskContextDO extends BaseDO {
    private String planBid;
    private String taskBid;
    private String contextValue;

    protected String tableId() {
        return "3613";
    }
}
