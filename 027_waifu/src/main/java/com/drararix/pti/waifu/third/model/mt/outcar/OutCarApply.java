/*
 * Models one application record (its scene and apply type codes, applicant, reason, headcount and
 * amount) and nests the trip's ScheduleInfo items and CostCenterInfo shares as lists, so one
 * object carries the whole application.
 */
package com.drararix.pti.waifu.third.model.mt.outcar;

import com.drararix.pti.waifu.third.model.mt.StaffInfo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained setters return this, so an application can be built in a single expression; no code here
 * checks the type codes, that applyCount covers the applicants, or that the lists are non-null.
 */
@Data
@Accessors(chain = true)
public class OutCarApply {


    /**
     * 场景类型
     * 1: 商旅
     * 6: 公务
     */
    private Integer sceneType;

    /**
     * 出差申请接口调用时此项为申请单号,审批通过后申请单号将变更为正式单号
     * 注：
     * 1、申请单号调用时必须保证唯一,审批通过后单号固定为正式单号
     * 2、此处为出差申请单号,后续请勿使用此申请单号进行用车申请等操作,申请单号可在页面申请详情左上角处取得
     */
    private String outApplyNo;

    /**
     * 制度编号
     */
    private String rulePackNo;

    /**
     * 申请类型,
     * 请根据本申请的性质对应填写
     * 1: 出差申请单
     * 2: 补卡申请单
     */
    private Integer applyType;

    /**
     * 申请人信息
     */
    private StaffInfo submitStaff;

    /**
     * 申请事由
     */
    private String applyReason;

    /**
     * 总申请人数 不能小于申请人数
     */
    private Integer applyCount;

    /**
     * 申请费用
     */
    private Integer applyAmount;

    /**
     * 出行行程列表
     */
    private List<ScheduleInfo> scheduleList;

    /**
     * 成本中心列表
     */
    private List<CostCenterInfo> costCenterList;


}
