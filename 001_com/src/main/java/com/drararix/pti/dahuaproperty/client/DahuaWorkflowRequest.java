/*
 * Lombok-generated bean holding what FwClientService.createMainWorkFlow reads to build a workflow
 * submission.
 */
package com.drararix.pti.dahuaproperty.client;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DahuaWorkflowRequest {
    private String workflowId;

    private String title;

    private List<FormFieldDTO> formFieldDTOList;

    private List<FormDetailDTO> formDetailList;

    private String fwUserId;

    /**
     * Creates the detail list on first use, so it stays null until a detail is added.
     */
    public void addDetail(FormDetailDTO formDetailDTO) {
        formDetailList = formDetailList == null ? new ArrayList<>() : formDetailList;
        formDetailList.add(formDetailDTO);
    }
}
