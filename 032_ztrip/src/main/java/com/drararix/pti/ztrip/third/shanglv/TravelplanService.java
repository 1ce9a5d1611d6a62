/*
 * Declares the travel-plan side of the platform integration: obtaining tokens and single-sign-on
 * links, reading expense subjects, plan types and plans, pushing workflow end states and saving
 * plans. It also exposes raw HTTP GET and POST helpers. The organization and person services reach
 * every configured sync and list endpoint through these helpers, and they hand httpDoPost a body
 * already serialized to JSON.
 */
package com.drararix.pti.ztrip.third.shanglv;

import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelplanDto;
import com.drararix.pti.ztrip.third.domain.req.TravelPlanSaveRequest;

import java.util.List;

public interface TravelplanService {

    /**
     * 获取token
     */
    String getToken();

    /**
     * 单点登录（员工登录）
     */
    String getTokenEmpKey();

    /**
     * 单点登录（管理员登录）
     */
    String getTokenManagerKey();

    /**
     * 单点登录链接
     */
    String tmcV1SsoUrl(String appId, String thirdCustomerId);

    /**
     * 查询费用科目列表
     */
    List<TravelTypeDto> getTravelPlanExpenseList();

    /**
     * 查询差旅计划类型列表
     */
    List<TravelTypeDto> getTravelPlanTypeList();

    /**
     * 获得差旅计划列表
     */
    List<TravelplanDto> getTravelplanList(String thirdWorkflowId,String thirdEmployeeId,String customId);

    /**
     * 推送审批流结束状态
     */
    Boolean workflowFinish(String thirdWorkflowId,String thirdStatus,String approveTime,String cancelReason,String approveResult);

    /**
     * 计划保存
     */
    Boolean travelPlanSave(TravelPlanSaveRequest request);

    /**
     * http Get请求
     */
    String httpDoGet(String httpUrl, String headerToken);

    /**
     * http post请求
     * @param value json数据
     */
    String httpDoPost(String httpUrl, String value);
}
