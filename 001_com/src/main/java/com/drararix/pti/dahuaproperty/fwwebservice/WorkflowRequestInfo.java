/*
 * The whole request sent to OA: id, name, creator id, base info, the main table and any detail
 * tables. The canView and canEdit flags are primitives, so they default to false.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import lombok.Data;

/**
 * Stand-in for the class generated from the customer OA's WorkflowService WSDL (not on Maven).
 */
@Data
public class WorkflowRequestInfo {

    private String requestId;

    private String requestName;

    private boolean canView;

    private boolean canEdit;

    private String creatorId;

    private WorkflowBaseInfo workflowBaseInfo;

    private WorkflowMainTableInfo workflowMainTableInfo;

    private WorkflowDetailTableInfo[] workflowDetailTableInfos;
}
