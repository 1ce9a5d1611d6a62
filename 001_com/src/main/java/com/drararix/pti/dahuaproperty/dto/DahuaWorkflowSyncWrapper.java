/*
 * Bundles a workflow request with its FjFieldDTO into one Lombok data object, so the two travel
 * together.
 */
package com.drararix.pti.dahuaproperty.dto;

import com.drararix.pti.dahuaproperty.client.DahuaWorkflowRequest;
import com.drararix.pti.dahuaproperty.client.FjFieldDTO;

import lombok.Data;

@Data
public class DahuaWorkflowSyncWrapper {
    private DahuaWorkflowRequest request;
    private FjFieldDTO fj;
}
