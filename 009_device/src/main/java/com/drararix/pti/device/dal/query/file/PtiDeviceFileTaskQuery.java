/*
 * Holds filter values for querying device file tasks, on top of AbstractQuery, with Lombok
 * accessors and equality that leaves out the superclass fields. A constructor can take the task
 * type from a FileTaskType enum.
 */
package com.drararix.pti.device.dal.query.file;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.pti.device.biz.cons.FileTaskType;
import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class PtiDeviceFileTaskQuery extends AbstractQuery {

    /**
     * 业务主体id
     */
    private String bid;
    /**
     * 设备服务器环境
     */
    private String env;
    /**
     * 任务类型
     *
     * @see FileTaskType
     */
    @BeanProperty("task_type")
    private String taskType;

    private String taskStatus;

    @BeanProperty("operator_eid")
    private List<Integer> operatorEids;

    @BeanProperty("task_status_list")
    private List<String> taskStatusList;

    private String orderBy;

    /**
     * A null taskType leaves the field null. Otherwise the enum constant's name() is stored, so a
     * constant X becomes the string "X".
     */
    public PtiDeviceFileTaskQuery(FileTaskType taskType) {
        if (taskType != null) {
            this.taskType = taskType.name();
        }
    }

    public PtiDeviceFileTaskQuery() {}
}
