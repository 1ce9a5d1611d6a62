/*
 * Holds one department row for a sync view. Each field is paired through @BeanProperty with a
 * snake_case key, and Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.esb.sync.view.dto;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class EsbWqDeptViewDTO {

    private String bid;

    @BeanProperty("task_bid")
    private String taskBid;

    @BeanProperty("gmt_create")
    private LocalDateTime gmtCreate;

    @BeanProperty("dept_code")
    private String deptCode;

    @BeanProperty("dept_name")
    private String deptName;

    @BeanProperty("parent_dept_code")
    private String parentDeptCode;

    @BeanProperty("parent_dept_name")
    private String parentDeptName;

    @BeanProperty("match_rule")
    private String matchRule;

    /**
     * Paired with the key sync_status although the field is named execStatus; the display name
     * sits in execStatusName below.
     */
    @BeanProperty("sync_status")
    private String execStatus;

    @BeanProperty("sync_status__name")
    private String execStatusName;

    /**
     * 其他数据
     */
    @BeanProperty("other_data_content_bid")
    private String otherDataContentBid;

    @BeanProperty("wq_data_content_bid")
    private String wqDataContentBid;

    @BeanProperty("err_msg")
    private String errMsg;
}
