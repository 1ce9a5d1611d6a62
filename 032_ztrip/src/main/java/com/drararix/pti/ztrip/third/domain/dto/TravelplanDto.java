package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

import java.util.List;

/**
 * Travel plan record; Lombok generates accessors, equals, hashCode and toString. Status and
 * travelType are free strings checked against no enum, applyDate is unparsed text, and expend is
 * boxed, so unset fields and lists stay null rather than 0 or empty.
 */
@Data
public class TravelplanDto {
    /**
     * 出差单号
     */
    private String planNo;
    /**
     * 状态 审批通过:PASS. 进行中:UNAPPROVED. 已驳回:REJECTED. 已撤销:CANCELED. 已取消:INVALID. 已完成: FINISHED. 待递交:DRAFT. 预订中:ORDERING
     */
    private String status;
    /**
     * 类型：INTERNAL, ABROAD
     */
    private String travelType;
    /**
     * 申请⼈呼叫名称
     */
    private String applicantName;
    /**
     * 申请日期
     */
    private String applyDate;
    /**
     * 成本中心名称
     */
    private String costUnitName;
    /**
     * 是否节超：0,未节超；1：已节超
     */
    private Integer expend;
    /**
     * 项目编号
     */
    private String projectCode;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 差旅费支付主体
     */
    private String paymentCorp;
    /**
     * 自定义字段
     */
    private Extend2Dto extend2;
    /**
     * 申请⼈部门编号
     */
    private String orgCode;
    /**
     * 申请⼈部门名称
     */
    private String orgName;
    /**
     * 出差事由
     */
    private String travelReason;
    /**
     * 出差⼈姓名
     */
    private List<String> travellers;
    /**
     * 行程
     */
    private List<TravelItemsDto> travelItems;
    /**
     * 费用项
     */
    private List<ExpenseItemsDto> expenseItems;

}
