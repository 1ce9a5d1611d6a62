/*
 * Row of pti_device_file_task tracking a file-based job: its type, file, status, retry count,
 * operator, environment, start and end times, and a result message.
 */
package com.drararix.pti.device.dal.model.file;

import java.time.LocalDateTime;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "pti_device_file_task")
@Data
@EqualsAndHashCode(callSuper = false)
public class PtiDeviceFileTaskDO extends BaseDO {

    @Override
    protected String tableId() {
        return "5105";
    }
    private String taskType;
    private String fileName;
    private String filePath;
    private String taskStatus;
    /**
     * retryCount is a boxed Integer, so an unset value reads as null rather than zero.
     */
    private Integer retryCount;
    private String dataSource;
    private String dataExt;
    private String env;
    private Integer operatorEid;
    private Long operatorUid;
    private LocalDateTime gmtStart;
    private String message;
    private LocalDateTime gmtEnd;
}
