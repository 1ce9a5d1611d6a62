/*
 * Row model for the pti_device_file_task_detail table, holding a task bid, file name, message and
 * handle status, with accessors, equals and toString generated by Lombok's @Data.
 */
package com.drararix.pti.device.dal.model.file;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name="pti_device_file_task_detail")
public class PtiDeviceFileTaskDetailDO extends BaseDO {

    private String taskBid;

    private String fileName;

    private String message;

    private String handleStatus;

    /**
     * Overrides the BaseDO hook with a fixed string; each model here returns its own value.
     */
    @Override
    protected String tableId() {
        return "3521";
    }

}
