/*
 * Holds the main table's rows as an array of WorkflowRequestTableRecord, null until set.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import lombok.Data;

/**
 * Stand-in for the class generated from the customer OA's WorkflowService WSDL (not on Maven).
 */
@Data
public class WorkflowMainTableInfo {

    private WorkflowRequestTableRecord[] requestRecords;
}
