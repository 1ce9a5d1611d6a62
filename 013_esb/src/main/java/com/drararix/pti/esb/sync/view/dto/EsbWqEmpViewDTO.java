/*
 * Holds one employee row in the same shape as the department DTO. Each field is tied by
 * @BeanProperty to a snake_case key, and its accessors come from Lombok @Data.
 */
package com.drararix.pti.esb.sync.view.dto;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class EsbWqEmpViewDTO {

    private String bid;

    @BeanProperty("task_bid")
    private String taskBid;

    @BeanProperty("gmt_create")
    private LocalDateTime gmtCreate;

    /**
     * The field name differs from its key, as with mobile and idCardNo below, so a key must be
     * changed in the annotation value rather than the field name.
     */
    @BeanProperty("employee_code")
    private String empCode;

    @BeanProperty("emp_name")
    private String empName;

    @BeanProperty("phone_number")
    private String mobile;

    @BeanProperty("id_code")
    private String idCardNo;

    @BeanProperty("dept_code")
    private String deptCode;

    @BeanProperty("match_rule")
    private String matchRule;

    @BeanProperty("sync_status")
    private String execStatus;

    @BeanProperty("sync_status__name")
    private String execStatusName;

    @BeanProperty("err_msg")
    private String errMsg;
    /**
     * 其他数据
     */
    @BeanProperty("other_data_content_bid")
    private String otherDataContentBid;

    @BeanProperty("wq_data_content_bid")
    private String wqDataContentBid;
}
