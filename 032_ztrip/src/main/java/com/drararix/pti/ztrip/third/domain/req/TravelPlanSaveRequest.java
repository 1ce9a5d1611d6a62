/*
 * Carries the data for saving a travel plan: plan-level fields are all plain strings, even the
 * date and the amount, and the travellers, travel items and expense items are nested lists of
 * their own objects. Lombok's @Data generates the accessors, equals, hashCode and toString, so the
 * class holds no logic of its own.
 */
package com.drararix.pti.ztrip.third.domain.req;

import com.drararix.pti.ztrip.third.domain.dto.ExpenseItemsDto;
import com.drararix.pti.ztrip.third.domain.dto.Extend2Dto;
import com.drararix.pti.ztrip.third.domain.dto.TravelItemDto;
import com.drararix.pti.ztrip.third.domain.dto.TravellerDto;
import lombok.Data;

import java.util.List;

/**
 * 差旅计划保存请求
 *
 */
@Data
public class TravelPlanSaveRequest {

    /** 唯一键 */
    private String planNo;

    /** 已提交/待提交/待审批/已撤回/已驳回  */
    private String status;

    /** 差旅计划类型、单程/往返/多程  */
    private String travelType;

    /** 所在组织id  */
    private String orgId;

    /** 统一社会信用代码/成本中心id  */
    private String costId;

    /** 统一社会信用代码/成本中心所属组织id */
    private String costOrgId;

    /** 统一社会信用代码/成本中心所属组织名称  */
    private String costOrgName;

    /** 事项  */
    private String travelReason;

    /** 申请人  */
    private String applicant;

    /** 申请日期  */
    private String applyDate;

    /** 花费  */
    private String expend;

    /** 项目编号  */
    private String projectCode;

    /** 项目名称  */
    private String projectName;

    /** 支付法人实体id  */
    private String paymentCorp;

    /** 是否开启同时生成酒店计划  */
    private String createHotelPlan;

    /**
     * Nested object; stays null unless the caller or the deserializer sets it.
     */
    private Extend2Dto extend2;

    /**
     * These lists start as null, not empty, so readers must handle an unset list.
     */
    private List<TravellerDto> travellers;
    private List<TravelItemDto> travelItems;
    private List<ExpenseItemsDto> expenseItems;


}
