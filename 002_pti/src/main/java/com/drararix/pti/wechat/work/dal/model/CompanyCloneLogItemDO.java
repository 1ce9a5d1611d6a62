/*
 * Data object for company_clone_log_item: one logged call, given as service, class and method
 * names, the serialized args, and the response code and message.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * CompanyCloneLogItemDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "company_clone_log_item")
public class CompanyCloneLogItemDO extends BaseDO {

    @Override
    protected String tableId() {
        return "3538";
    }

    private String serviceName;
    private String className;
    private String methodName;
    private String args;
    private Integer responseCode;
    private String responseMsg;
}
