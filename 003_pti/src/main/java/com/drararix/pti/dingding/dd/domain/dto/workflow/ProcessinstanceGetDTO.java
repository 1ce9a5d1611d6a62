/*
 * Parses one approval instance: the user who started it, its status and result, and the filled
 * form fields as name and value pairs.
 */
package com.drararix.pti.dingding.dd.domain.dto.workflow;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import lombok.Data;

/**
 * Body of /topapi/processinstance/get.
 */
@Data
public class ProcessinstanceGetDTO {
    @SerializedName("process_instance")
    private ProcessinstanceGetDTO.ProcessInstance processInstance;
    /**
     * processInstanceId has no SerializedName and sits outside process_instance, so it is set only
     * when the JSON has that exact key or a caller sets it.
     */
    private String processInstanceId;

    @Data
    public static class ProcessInstance {
        @SerializedName("originator_userid")
        private String originatorUserId;
        private String status;
        private String result;
        @SerializedName("form_component_values")
        private List<FormComponentValue> formComponentValueList;

        @Data
        public static class FormComponentValue {
            private String name;
            private String value;
        }
    }
}
