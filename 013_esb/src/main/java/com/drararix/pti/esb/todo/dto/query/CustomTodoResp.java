/*
 * Holds one to-do query result as a flat set of fields. Each field is tagged by @BeanProperty with
 * a snake_case key that differs from its camelCase Java name. Lombok @Data supplies the accessors,
 * equals, hashCode and toString, so the class has no logic of its own.
 */
package com.drararix.pti.esb.todo.dto.query;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

@Data
public class CustomTodoResp extends AbstractBase {


    @BeanProperty("opt")
    private String opt;

    /**
     * The plural keys are typed as a plain String, not a collection.
     */
    @BeanProperty("auditor_eids")
    private String auditorEids;

    @BeanProperty("cc_eids")
    private String ccEids;

    @BeanProperty("proc_status")
    private String procStatus;

    @BeanProperty("biz_id")
    private String bizId;

    @BeanProperty("title")
    private String title;

    /**
     * All numeric fields use boxed types, so an absent value stays null instead of becoming zero.
     */
    @BeanProperty("operator_eid")
    private Integer operatorEid;
    @BeanProperty("current_task_id")
    private String currentTaskId;

    @BeanProperty("category_id")
    private Long categoryId;


    @BeanProperty("data_bid")
    private String dataBid;


    @BeanProperty("time")
    private Long time;


    @BeanProperty("workflow_name")
    private String workflowName;


    @BeanProperty("current_task_name")
    private String currentTaskName;


    @BeanProperty("applicant_eid")
    private Integer applicantEid;

    @BeanProperty("applicant_name")
    private String applicantName;


    @BeanProperty("todo_id")
    private String todoId;

    @BeanProperty("real_opt")
    private String realOpt;

    @BeanProperty("exec_result")
    private String execResult;

    @BeanProperty("error_msg")
    private String errorMsg;

    @BeanProperty("extra_data")
    private String extraData;

    /**
     * gmtCreate is kept as text, unlike the numeric time field.
     */
    @BeanProperty("gmt_create")
    private String gmtCreate;

    @BeanProperty("check_type")
    private String checkType;
}
