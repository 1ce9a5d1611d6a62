package com.drararix.pti.esb.todo.dto.query;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.biz.IBean;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class CustomTodoRequest extends AbstractQuery implements IBean{
    /**
     * Set by init from element 0 of the list that formatDateAndSort returns.
     */
    private LocalDateTime gmtCreateStart;

    /**
     * Set by init from element 1 of that same list.
     */
    private LocalDateTime gmtCreateEnd;

    /**
     * 创建时间区间
     */
    @BeanProperty(value ="create_date_range")
    private List<String> createDateRange;


    /**
     * 操作类型
     */
    @BeanProperty("opt")
    private String opt;


    /**
     * 标题
     */
    @BeanProperty(value ="title")
    private String title;

    /**
     * 表单bid
     */
    @BeanProperty(value ="data_bid")
    private String dataBid;

    /**
     * 工作流名称
     */
    @BeanProperty(value ="workflow_name")
    private String workflowName;


    /**
     * todoId
     */
    @BeanProperty(value ="todo_id")
    private String todoId;

    /**
     * 真实 操作类型
     */
    @BeanProperty(value ="real_opt")
    private String realOpt;

    /**
     * 申请人
     */
    @BeanProperty(value ="applicant_eid")
    private Integer applicantEid;

    /**
     * 审批类型
     */
    @BeanProperty(value ="check_type")
    private String checkType;

    /**
     * 流程分类
     */
    @BeanProperty(value ="category_id")
    private String categoryId;


    @BeanProperty(value ="exec_result")
    private String execResult;


    private String orderBy;

    /**
     * 任务 list
     */
    private List<String> todoIds;


    private String auditorEids;

    private String ccEids;

    private String procStatus;

    private String bizId;

    private String currentTaskId;

    private String time;
    private String currentTaskName;

    private String applicantName;
    private String errorMsg;
    private String extraData;
    private Integer retryTimes;

    /**
     * Leaves both gmtCreate bounds unchanged when createDateRange is null or the conversion
     * returns an empty list.
     */
    @Override
    public void init() {
        if(createDateRange == null){
            return;
        }
        // Requires at least two entries in createDateRange. Only indexes 0 and 1 are passed on,
        // and any further entries are ignored.
        List<LocalDateTime> dateTimeList = formatDateAndSort(createDateRange.get(0),createDateRange.get(1));
        if(Argument.isEmpty(dateTimeList)){
            return;
        }
        // Assumes the returned list holds at least two values. A one-element result would make
        // get(1) throw.
        gmtCreateStart = dateTimeList.get(0);
        gmtCreateEnd = dateTimeList.get(1);
    }
}
