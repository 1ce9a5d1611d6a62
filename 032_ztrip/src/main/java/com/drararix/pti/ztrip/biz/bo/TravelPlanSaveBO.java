package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

import java.util.List;

/**
 * Every scalar field, including dates and the createHotelPlan flag, is a String with no format
 * check; extend2 and the three lists start as null, not empty.
 */
@Data
public class TravelPlanSaveBO {

    //计划单号
    private String planNo;
    //计划状态
    private String status;
    //出行类型
    private String travelType;
    //公司id
    private String orgId;
    //成本中心id
    private String costId;
    //成本主体id
    private String costOrgId;
    //成本主体名称
    private String costOrgName;
    //出行原因/事由
    private String travelReason;
    //申请人
    private String applicant;
    //申请日期
    private String applyDate;
    //费用来源/费用归属
    private String expend;
    //项目代码
    private String projectCode;
    //项目名称
    private String projectName;
    //采购实体mall_id
    private String paymentCorp;
    //是否创建酒店计划
    private String createHotelPlan;

    //私有字段
    private Extend2BO extend2;
    //出行人
    private List<TravellerBO> travellers;
    //出行安排
    private List<TravelItemBO> travelItems;
    //通用费用信息
    private List<ExpenseItemsBO> expenseItems;
}
