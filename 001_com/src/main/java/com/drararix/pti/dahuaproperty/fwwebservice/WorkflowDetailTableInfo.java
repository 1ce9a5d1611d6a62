/*
 * One detail table: its title, its field names and its rows as WorkflowRequestTableRecord entries;
 * each array stays null until set.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import lombok.Data;

/**
 * Stand-in for the class generated from the customer OA's WorkflowService WSDL (not on Maven).
 */
@Data
public class WorkflowDetailTableInfo {

    private String tableTitle;

    private String[] tableFieldName;

    private WorkflowRequestTableRecord[] workflowRequestTableRecords;
}
