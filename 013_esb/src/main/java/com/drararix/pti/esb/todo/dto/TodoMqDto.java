package com.drararix.pti.esb.todo.dto;

import com.drararix.workflow.ru.domain.request.vo.FormItemVo;
import lombok.Data;

import java.util.List;

// 待办MQ传输类
@Data
public class TodoMqDto {
    // 单据的公司id
    private Long cid;

    // 操作类型，true 操作调用，false 回调
    private boolean operateTypeTag;
    // 操作方式
    private String operateOpt;
    // 旧流程使用，判断回调中删除是否相关旧流程的待办
    private boolean oldWaitTask;
    // 审核人列表
    private List<Integer> auditorEidList;
    // 抄送人列表
    private List<Integer> ccEidList;
    // 流程流转状态
    private String procStatus;
    // 待办业务编号
    private String bizId;
    // 待办跳转链接
    private String appUrl;
    // 待办标题
    private String title;
    // 表单数据
    private List<FormItemVo> formItemVoList;
    // 当前操作人
    private Integer currentOperatorEid;
    // 当前任务id
    private String currentTaskId;
    // 表单类型
    private Long formCategoryId;
    // 表单标识
    private String formDataBid;
    // 创建时间
    private Long createTime;
    // 流程名称
    private String workflowName;
    // 当前活动节点名称
    private String currentTaskName;
    // 申请人
    private Integer applicant;
    // 申请人姓名
    private String applicantName;
    // 流程实例编号
    private String procInstId;
}
