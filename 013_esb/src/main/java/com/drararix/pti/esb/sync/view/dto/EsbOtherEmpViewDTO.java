/*
 * Holds one employee record's view data as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString come from the fields below. Every field except bid carries a @BeanProperty
 * key that often differs from the Java name, as with mobile under phone_number.
 */
package com.drararix.pti.esb.sync.view.dto;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class EsbOtherEmpViewDTO {

    private String                      bid;
    @BeanProperty("task_bid")
    private String                      taskBid;
    @BeanProperty("gmt_create")
    private LocalDateTime               gmtCreate;

    @BeanProperty("employee_code")
    private String                      empCode;
    @BeanProperty("emp_name")
    private String                      empName;
    @BeanProperty("phone_number")
    private String                      mobile;
    @BeanProperty("id_code")
    private String                      idCardNo;
    @BeanProperty("dept_code")
    private String                      deptCode;
    @BeanProperty("match_rule")
    private String                      matchRule;
    /**
     * The key sync_status does not match the field name execStatus, and the next field's key is
     * this one with __name added.
     */
    @BeanProperty("sync_status")
    private String                      execStatus;
    @BeanProperty("sync_status__name")
    private String                      execStatusName;

    @BeanProperty("err_msg")
    private String                      errMsg;
    @BeanProperty("other_data_content_bid")
    private String                      otherDataContentBid;
    @BeanProperty("wq_data_content_bid")
    private String                      wqDataContentBid;

}
